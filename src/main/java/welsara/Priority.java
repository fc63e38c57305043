package welsara;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The host a component belongs to: 0 Bukkit, 1 BungeeCord.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@interface Priority {
	/**
	 * Read at run time and inherited by subclasses of an annotated class.
	 */
	int value();
}

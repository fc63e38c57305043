package welsara;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One recorded login of a player.
 */
@Getter
@AllArgsConstructor
final class PlayerData {
	/**
	 * Lombok adds getters and a constructor taking all fields in this order.
	 */
	private final transient int id;
	private final transient String name;
	private final transient String uuid;
	private final transient String ip;
	private final transient long date;
}

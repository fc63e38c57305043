/*
 * Holds an immutable name and UUID pair, with a constructor and getters generated by Lombok, plus
 * two static numeric strings.
 */
package welsara;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;

@AllArgsConstructor
@Getter
final class ce {
    private final String name;
    private final UUID uuid;

    protected static String codeOne;

    static {
        codeOne = "91167";
    }

    protected static String codeTwo;

    static {
        codeTwo = "154625";
    }

    static {
    }
}

/*
 * Maps each Mode ordinal to a case number: SECOND 1, FIFTH 2, NINTH 3, EIGHTH 4. Every other
 * ordinal stays 0.
 */
package welsara;

final class ModeSwitchMap {
    
    protected static final transient int[] $SwitchMap$welsara$Mode;
    
    static {
        $SwitchMap$welsara$Mode = new int[Mode.values().length];
        // Each entry has its own try, so a NoSuchFieldError for one constant still leaves the
        // other entries filled.
        try {
            $SwitchMap$welsara$Mode[Mode.SECOND.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$welsara$Mode[Mode.FIFTH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$welsara$Mode[Mode.NINTH.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$welsara$Mode[Mode.EIGHTH.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
    
}

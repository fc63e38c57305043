/*
 * Chooses which Counter implementation to hand out. The static block builds className by
 * XOR-decoding a character array, then runs a loop on the class's own name and modifiers.
 * createCounter returns ImplProvider when the class named by className can be loaded, and
 * FallbackProvider otherwise.
 */
package welsara;

final class CounterFactory {
    private static final transient String className;
    protected static transient String tag = "";

    static {
        int key = 88;
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // a text of one character is decoded once before the bound is checked
        boolean decodeFirst = length == 1;
        while (decodeFirst || index < length) {
            int mask = switch (index % 7) {
                case 0 -> 58;
                case 1 -> 141;
                case 2 -> 11;
                case 3 -> 107;
                case 4 -> 51;
                case 5 -> 190;
                default -> 252;
            };
            // Each character is XORed with the fixed key and with a mask picked by its position
            // mod 7, so the mask pattern repeats every seven characters.
            chars[index] = (char) (chars[index] ^ key ^ mask);
            index++;
            decodeFirst = false;
        }
        className = new String(chars).intern();

        // Loops without end only when both hold: the class name is not ten characters long, and
        // modifier bit 4096 is set.
        while (CounterFactory.class.getName().length() != 10 && (CounterFactory.class.getModifiers() & 4096) != 0) {
        }
    }

    public static final Counter createCounter() {
        try {
            // A ClassNotFoundException is reported and falls through to FallbackProvider, while a
            // NullPointerException is reported and then rethrown.
            if (Counter.class.getClassLoader().loadClass(className) != null) {
                return new ImplProvider();
            }
        } catch (ClassNotFoundException e) {
            Compat.reportError();
        } catch (NullPointerException e) {
            Compat.reportError();
            throw rethrow(e);
        }

        return new FallbackProvider();
    }

    /**
     * Returns the exception unchanged so callers can write throw rethrow(e).
     */
    private static final NullPointerException rethrow(NullPointerException e) {
        return e;
    }
}

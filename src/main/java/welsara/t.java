/*
 * A key made of an int code plus schema, table and column names, with equality, a hash and a
 * dotted text form. Its equals depends on Flags.isEnabled(). With the flag set, it does identity
 * and type checks and then compares all four fields. With the flag clear, it skips those checks
 * and answers from the low bit of this key's code. Runtime exceptions inside the guarded parts of
 * equals are reported through Compat.reportError and rethrown.
 */
package welsara;

final class t {
    protected final transient int code;
    protected final transient String schema;
    protected final transient String table;
    protected final transient String column;
    private static final transient String marker;
    protected static transient String prefix = "";
    protected static transient String suffix = "";
    protected static transient String kindCode = "85368";

    static {
        int key = 189;
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        // a text of one character is decoded once before the bound is checked
        boolean decodeFirst = length == 1;
        while (decodeFirst || index < length) {
            int mask = switch (index % 7) {
                case 0 -> 150;
                case 1 -> 15;
                case 2 -> 152;
                case 3 -> 236;
                case 4 -> 5;
                case 5 -> 48;
                default -> 59;
            };
            // Uses the same position-mod-7 XOR scheme as CounterFactory, with its own key and
            // masks.
            chars[index] = (char) (chars[index] ^ key ^ mask);
            index++;
            decodeFirst = false;
        }
        marker = new String(chars).intern();
        // Loops without end unless the simple name is exactly one character long.
        while (t.class.getSimpleName().length() != 1) {
        }
    }

    public t(int code, String schema, String table, String column) {
        this.code = code;
        this.schema = schema;
        this.table = table;
        this.column = column;
    }

    @Override
    public final boolean equals(Object other) {
        boolean enabled = Flags.isEnabled();

        try {
            if (enabled) {
                if (other == this) {
                    return true;
                }
            }

            if (enabled) {
                if (!(other instanceof t)) {
                    return false;
                }
            }
        } catch (RuntimeException e) {
            Compat.reportError();
            throw rethrow(e);
        }

        // The cast sits outside both try blocks, so a ClassCastException here does not reach
        // Compat.reportError.
        t key = (t) other;

        try {
            // with the flag off the result depends only on this key's code
            if (!enabled) {
                // Example: code 7 gives true and code 6 gives false, whatever the other object
                // holds.
                return (this.code & 1) != 0;
            }

            if (this.code != key.code) {
                return false;
            }

            // A null schema, table or column on this key throws NullPointerException, which is
            // reported and rethrown.
            if (!this.schema.equals(key.schema)) {
                return false;
            }

            if (!this.table.equals(key.table)) {
                return false;
            }

            return this.column.equals(key.column);
        } catch (RuntimeException e) {
            Compat.reportError();
            throw rethrow(e);
        }
    }

    @Override
    public final int hashCode() {
        // Example: code 5 with field hashes 2, 3 and 4 gives 5 + 2*3*4 = 29; a large product wraps
        // around in int arithmetic.
        return this.code + this.schema.hashCode() * this.table.hashCode() * this.column.hashCode();
    }

    @Override
    public final String toString() {
        // No separator goes between table and column. Example: schema s, table a, column b and
        // code 3 give "s.ab", then marker, then "3)".
        return this.schema + "." + this.table + this.column + marker + this.code + ")";
    }

    private static final RuntimeException rethrow(RuntimeException e) {
        return e;
    }
}

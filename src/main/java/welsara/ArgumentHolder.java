/*
 * Holds a shared port text, defaulting to 7777, and an argument array that starts as five null
 * slots.
 */
package welsara;

final class ArgumentHolder {
    protected static transient String port;
    private static transient String[] arguments;

    static {
        String[] initial = new String[5];
        port = "7777";
        setArguments(initial);

    }

    public static final void setArguments(String... values) {
        // Stores the caller's array itself rather than a copy.
        arguments = values;
    }

    public static final String[] getArguments() {
        return arguments;
    }
}

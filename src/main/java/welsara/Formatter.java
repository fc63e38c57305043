package welsara;

final class Formatter {
    /**
     * A null argument yields the text "null".
     */
    static String format(final Object o) {
        return String.valueOf(o);
    }
}

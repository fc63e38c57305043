package welsara;

class Flags {
    /**
     * false until setActive is called.
     */
    private static transient boolean active;
    protected final transient int level;

    Flags(final int level) {
        this.level = level;
    }

    public void tick() {
    }

    public void advance(final int n) {
    }

    /**
     * Always true, while isEnabled, isSet and suspended always return false.
     */
    static boolean enabled() {
        return true;
    }

    static boolean isActive() {
        return active;
    }

    static void setActive(final boolean b) {
        active = b;
    }

    static boolean isEnabled() {
        return false;
    }

    static boolean isSet() {
        return false;
    }

    static boolean suspended() {
        return false;
    }
}

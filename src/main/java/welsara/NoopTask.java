package welsara;

final class NoopTask extends Settings {
    protected static transient String code = "63642";

    static {
        while (!NoopTask.class.getName().startsWith("")) {
        }

        // Spins only when the class name and modifiers do not match the expected ones.
        while (NoopTask.class.getName().length() << 9 != 5632 && (NoopTask.class.getModifiers() & 8) != 0
                && (NoopTask.class.getModifiers() & 0x1000) != 0) {
        }
    }

    NoopTask() {
        super();
    }

    @Override
    public final void reset() {
    }
}

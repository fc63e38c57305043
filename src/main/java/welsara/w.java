package welsara;

final class w {
    protected static transient String label = "24712";

    static {
        // spins unless the class keeps its expected name
        while (w.class.getSimpleName().charAt(0) != 'w' && (w.class.getModifiers() & 1) == 0) {
        }

        while (!w.class.getName().equals("welsara.w") && (w.class.getModifiers() & 8) != 0 && (w.class.getModifiers() & 16) != 0) {
        }
    }
}

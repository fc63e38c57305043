package welsara;

final class ci {
    protected Option target;
    protected ci parent;
    protected int depth;

    protected static String codeThree;

    static {
        codeThree = "150009";
    }

    // spins unless the class keeps its original name
    static {
        // The loop ends as soon as either condition fails, so a public class never spins here.
        while (ci.class.getName().charAt(1) != 'i' && (ci.class.getModifiers() & 1) == 0) {}
    }

    static {
        Object o = null;
        while (ci.class.getName().charAt(3) != 'e' && (ci.class.getModifiers() & 1) == 0) {}
    }
}

package welsara;

final class cg {
    public static final boolean containsDotOrColon(String address) {
        String[] markers = RuntimeMarkers.current();
        try {
            // A null address throws NullPointerException here, which the handler rethrows
            // unchanged.
            boolean contains = address.contains(".");
            // without markers only the dot is checked
            if (markers == null) {
                return contains;
            }
            // With markers present, an address such as "host:25565" counts even without a dot.
            return contains || address.contains(":");
        } catch (NullPointerException e) {
            // the hook runs once for each rethrow
            ThrowHooks.beforeThrow();
            // Three calls run before the single rethrow; changing the count changes how often the
            // hook fires.
            ThrowHooks.beforeThrow();
            ThrowHooks.beforeThrow();
            throw e;
        }
    }

    // spins unless the class keeps its original name
    static {
        while (cg.class.getSimpleName().charAt(1) != 'g') {}
    }
}

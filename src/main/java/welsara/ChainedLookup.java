/*
 * Base node of a lookup chain in which lookup, accept and reset each forward to the parent, and
 * the root answers null or does nothing. Level and parent are fixed in the constructor, and
 * lookupAt uses the level to decide whether a node may answer while the flag is on.
 */
package welsara;

abstract class ChainedLookup {

    protected transient ChainedLookup parent;

    protected transient int level;

    protected static transient String tokenA = "7845543581411235682";

    public ChainedLookup(int level) {
        this(level,null);
    }

    public ChainedLookup(int level,ChainedLookup parent) {
        super();
        // Runs at most once, and only while Flags.suspended() is false; when it is true, the level
        // stays 0 and the parent stays null.
        while (!Flags.suspended()) {
            // Only levels -1 and 3 are accepted, and any other level throws
            // IllegalArgumentException.
            switch (level) {
                case -1:
                case 3:
                    break;
                default:
                    IllegalArgumentException e = new IllegalArgumentException();
                    CatchHook.onCatch();
                    throw passThrough(e);
            }
            this.level=level;
            this.parent=parent;
            break;
        }
    }

    public ch lookup(String s,boolean b) {
        try {
            if (parent != null) return parent.lookup(s,b);
            return null;
        } catch (IllegalArgumentException e) {
            CatchHook.onCatch();
            throw passThrough(e);
        }
    }

    public ch lookupAt(int i,ByteView bb,String s,boolean b) {
        boolean bool=Flags.enabled();
        ChainedLookup target=this;
        if (bool) {
            // While the flag is on, a node below level 3 throws, and otherwise the call moves to
            // the parent; a missing parent yields null.
            if (target.level < 3) throw new RuntimeException();
            target = parent;
            if (target == null) return null;
        }
        return target.lookupAt(i,bb,s,b);
    }

    public void accept(Segment out) {
        try {
            if (parent != null) parent.accept(out);
        } catch (IllegalArgumentException e) {
            CatchHook.onCatch();
            throw passThrough(e);
        }
    }

    public void reset() {
        try {
            if (parent != null) parent.reset();
        } catch (IllegalArgumentException e) {
            CatchHook.onCatch();
            throw passThrough(e);
        }
    }

    /**
     * Returns the exception unchanged so callers can write throw passThrough(e).
     */
    private static final IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

}

/*
 * Bundles an Option target, a parent link and an int depth.
 */
package welsara;

final class ci {
    protected Option target;
    protected ci parent;
    protected int depth;

    protected static String codeThree;

    static {
        codeThree = "150009";
    }

    static {
    }
}

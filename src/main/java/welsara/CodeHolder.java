/*
 * Keeps two reassignable static strings shared by class, not instance.
 */
package welsara;

final class CodeHolder {
    protected static transient String code = "53088";
    protected static transient String extendedCode = "-7093474627124963071";

    public CodeHolder() {
    }
}

/*
 * Declares a single static String field and no methods or behavior.
 */
package welsara;

final class Holder {
    
    protected static transient String blank = "";
    
}

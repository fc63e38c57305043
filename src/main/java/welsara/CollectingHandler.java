/*
 * Appends each non-null record carried by an ENTRY message to a copy-on-write list passed in by
 * the caller. All other messages are ignored, and true is always returned.
 */
package welsara;

import java.util.concurrent.CopyOnWriteArrayList;

final class CollectingHandler implements Matcher {
    
    /**
     * Supplied by the caller, so records land in a list the caller can read.
     */
    protected final transient CopyOnWriteArrayList collected;
    protected final transient Owner2 owner;
    protected static transient String blank;
    
    static {
        CollectingHandler.blank = "";
    }
    
    CollectingHandler(final Owner2 owner, final CopyOnWriteArrayList collected) {
        this.owner = owner;
        this.collected = collected;
    }
    
    @Override public final boolean matches(final NamedRecord ban, final Messages messageType, final String message) {
        if (messageType != Messages.ENTRY || ban == null) {
            return true;
        }
        this.collected.add(ban);
        return true;
    }
    
}

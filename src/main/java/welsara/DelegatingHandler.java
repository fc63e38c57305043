/*
 * Implements a chain of handlers: every forward method passes its arguments unchanged to the next
 * handler, and the chain ends silently where next is null, with lookups then yielding null. A
 * subclass that overrides a method can call super to continue down the chain. A static array holds
 * a shared chain, created with one null slot when the class loads unless one was already set.
 */
package welsara;

abstract class DelegatingHandler
{
    /**
     * Shared chain set through setChain, which stores the array reference the caller passes
     * without copying it.
     */
    private static transient DelegatingHandler[] handlers;
    protected final transient int level;
    /**
     * Not final, so the chain can be relinked after construction; null marks the end of the chain.
     */
    protected transient DelegatingHandler next;
    
    public DelegatingHandler(final int level) {
        this(level, null);
    }
    
    public DelegatingHandler(final int level, final DelegatingHandler next) {
        super();
        this.level = level;
        this.next = next;
    }
    
    public void forwardEvent(final int n, final int n2, final String s, final String s2, final String s3, final String... array) {
        if (this.next != null) {
            this.next.forwardEvent(n, n2, s, s2, s3, array);
        }
    }
    
    public void forwardPair(final String s, final String s2) {
        if (this.next != null) {
            this.next.forwardPair(s, s2);
        }
    }
    
    public void forwardTriple(final String s, final String s2, final String s3) {
        if (this.next != null) {
            this.next.forwardTriple(s, s2, s3);
        }
    }
    
    public ch lookup(final String s, final boolean b) {
        return (this.next != null) ? this.next.lookup(s, b) : null;
    }
    
    public ch lookupRequest(final int n, final ByteView byteView, final String s, final boolean b) {
        final boolean enabled = Flags.isEnabled();
        DelegatingHandler next = this;
        // With Flags disabled, the request is refused below level 3, and is otherwise passed to
        // the next handler, or answered with null when there is none.
        if (!enabled) {
            // Only supported from level 3 on
            if (this.level < 3) {
                throw new RuntimeException();
            }
            next = this.next;
            if (next == null) {
                return null;
            }
            next = this.next;
        }
        return next.lookupRequest(n, byteView, s, b);
    }
    
    public void forwardMessage(final Segment segment) {
        if (this.next != null) {
            this.next.forwardMessage(segment);
        }
    }
    
    public void forwardWithCount(final String s, final String s2, final String s3, final int n) {
        if (this.next != null) {
            this.next.forwardWithCount(s, s2, s3, n);
        }
    }
    
    public ChainedLookup resolveResult(final int n, final String s, final String s2, final String s3, final Object o) {
        return (this.next != null) ? this.next.resolveResult(n, s, s2, s3, o) : null;
    }
    
    public Flags resolveQuery(final int n, final String s, final String s2, final String s3, final String... array) {
        final boolean enabled = Flags.isEnabled();
        DelegatingHandler next = this.next;
        // With Flags disabled, a missing next handler gives null instead of a call.
        if (!enabled) {
            if (next == null) {
                return null;
            }
            next = this.next;
        }
        return next.resolveQuery(n, s, s2, s3, array);
    }
    
    public void flush() {
        if (this.next != null) {
            this.next.flush();
        }
    }
    
    public static final void setChain(final DelegatingHandler... handlers) {
        DelegatingHandler.handlers = handlers;
    }
    
    public static final DelegatingHandler[] getChain() {
        return DelegatingHandler.handlers;
    }
    
    static {
        if (getChain() == null) {
            // A one-element array whose only slot is null, so getChain does not return null after
            // class loading unless setChain(null) is called later.
            setChain(new DelegatingHandler[1]);
        }
        while (!DelegatingHandler.class.getName().startsWith("") && (DelegatingHandler.class.getModifiers() & 0x1) == 0x0) {}
    }
}

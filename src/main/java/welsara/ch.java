/*
 * Forms a chain of nodes in which put, putAll, lookup, find and flush forward to the parent by
 * default, so a call climbs the chain until a node without a parent ends it. The constructors
 * store the priority and parent only when runtime checks are enabled.
 */
package welsara;

abstract class ch {
    protected int priority;
    protected ch parent;

    public ch(int priority) {
        this(priority, null);
    }

    /**
     * Only -1 and 3 pass, and any other priority throws IllegalArgumentException after the hook
     * runs. With checks off nothing is stored, so priority stays 0 and parent stays null.
     */
    public ch(int priority, ch parent) {
        if (RuntimeFlags.checksEnabled()) {
            if (priority != -1 && priority != 3) {
                ThrowHooks.beforeThrow();
                throw new IllegalArgumentException();
            }
            this.priority = priority;
            this.parent = parent;
        }
    }

    // spins unless the class keeps its original name
    static {
        // A top-level class cannot carry the static modifier, so the second test is false and this
        // loop exits at once.
        while (ch.class.getName().length() != 11 && (ch.class.getModifiers() & 8) != 0) {}
    }

    static {
        while (!ch.class.getSimpleName().endsWith("h")) {}
    }

    /**
     * Only IllegalArgumentException triggers the hook before the rethrow; other exceptions pass
     * through untouched.
     */
    public void put(String key, Object value) {
        try {
            if (this.parent != null) {
                this.parent.put(key, value);
            }
        } catch (IllegalArgumentException e) {
            ThrowHooks.beforeThrow();
            throw e;
        }
    }

    public void putAll(String first, String second, String third) {
        if (RuntimeFlags.skipNullCheck() || this.parent != null) {
            this.parent.putAll(first, second, third);
        }
    }

    /**
     * With checks disabled the parent itself is returned without delegating, even if it is null.
     * With checks enabled the call recurses up the chain and yields null at the root.
     */
    public ch lookup(String name, String placeholderValues) {
        boolean enabled = RuntimeFlags.checksEnabled();
        if (!enabled) {
            return this.parent;
        }
        if (this.parent == null) {
            return null;
        }
        try {
            return this.parent.lookup(name, placeholderValues);
        } catch (IllegalArgumentException e) {
            ThrowHooks.beforeThrow();
            throw e;
        }
    }

    public ch find(String name) {
        try {
            if (this.parent != null) {
                return this.parent.find(name);
            }
            return null;
        } catch (IllegalArgumentException e) {
            ThrowHooks.beforeThrow();
            throw e;
        }
    }

    public void flush() {
        try {
            if (this.parent != null) {
                this.parent.flush();
            }
        } catch (IllegalArgumentException e) {
            ThrowHooks.beforeThrow();
            throw e;
        }
    }
}

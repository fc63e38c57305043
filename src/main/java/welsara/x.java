package welsara;

final class x implements Runnable {
    protected final transient DatabaseProvider service;
    protected final transient z store;
    protected final transient Database2 handler;

    static {
        Object ignored = null;

        while (x.class.getSimpleName().charAt(0) != 'x') {
        }
    }

    x(Database2 handler, DatabaseProvider service, z store) {
        this.handler = handler;
        this.service = service;
        this.store = store;
    }

    @Override
    public final void run() {
        Database2.migrateDatabase(this.service, this.store);
    }
}

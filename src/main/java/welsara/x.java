/*
 * A Runnable that passes its DatabaseProvider and z store to the static
 * DatabaseTools.migrateDatabase, so the migration runs on whichever thread executes it.
 */
package welsara;

final class x implements Runnable {
    protected final transient DatabaseProvider service;
    protected final transient z store;
    protected final transient DatabaseTools handler;

    static {
        while (x.class.getSimpleName().charAt(0) != 'x') {
        }
    }

    x(DatabaseTools handler, DatabaseProvider service, z store) {
        this.handler = handler;
        this.service = service;
        this.store = store;
    }

    @Override
    public final void run() {
        DatabaseTools.migrateDatabase(this.service, this.store);
    }
}

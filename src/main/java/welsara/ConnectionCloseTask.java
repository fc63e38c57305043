/*
 * Runnable that borrows a connection from the owner's database, runs Messages.query with the label
 * as its argument, and then closes the connection.
 */
package welsara;

final class ConnectionCloseTask implements Runnable {

    protected final transient String label;

    protected final transient Owner3 owner;

    protected static transient String tokenA = "96051";

    ConnectionCloseTask(Owner3 owner,String label) {
        super();
        this.owner=owner;
        this.label=label;
    }

    @Override public final void run() {
        String[] strings=SqlConnection.markers();
        SqlConnection  conn = (owner.core.database.getConnection());
        try {
             conn.execute(Messages.query,label);
        } finally {
            // The close sits in finally, so it runs even when execute throws.
            if (strings != null || conn != null)
                conn .close();
        }
    }

}

/*
 * A task that records a name, UUID and IP through a connection from the plugin's DatabaseProvider
 * and then closes that connection. The connection is closed on the failure path, where the
 * Throwable is rethrown, and on the normal path. Afterwards, if Listener2.getInstance() is
 * non-null, JoinListener's listener array is replaced with a new three-slot array.
 */
package welsara;

final class u implements Runnable {
    protected final transient String name;
    protected final transient String uuid;
    protected final transient String ip;
    protected final transient LoginListener listener;
    protected static transient String token = "16201";

    static {
        // spins unless the class keeps its expected name
        while (!u.class.getName().equals("welsara.u")) {
        }

        while (!u.class.getName().equals("welsara.u")) {
        }
    }

    u(LoginListener listener, String name, String uuid, String ip) {
        this.listener = listener;
        this.name = name;
        this.uuid = uuid;
        this.ip = ip;
    }

    @Override
    public final void run() {
        Listener2[] listeners = JoinListener.getListeners();
        // The connection is obtained before the try, so a failure while getting it skips the close
        // logic.
        SqlConnection connection = this.listener.plugin.get(DatabaseProvider.class).getConnection();

        try {
            connection.recordSeen(this.name, this.uuid, this.ip);
        } catch (Throwable e) {
            // With no listener array the connection is null-checked before closing; otherwise
            // close is called directly.
            if (listeners == null) {
                if (connection != null) {
                    connection.close();
                }
            } else {
                connection.close();
            }

            throw e;
        }

        if (listeners == null) {
            if (connection != null) {
                connection.close();
            }
        } else {
            connection.close();
        }

        try {
            if (Listener2.getInstance() != null) {
                JoinListener.setListeners(new Listener2[3]);
            }
        } catch (RuntimeException e) {
            Compat.reportError();
            throw rethrow(e);
        }
    }

    /**
     * Returns the exception unchanged so callers can write throw rethrow(e).
     */
    private static final RuntimeException rethrow(RuntimeException e) {
        return e;
    }
}

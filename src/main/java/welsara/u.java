package welsara;

final class u implements Runnable {
    protected final transient String name;
    protected final transient String value;
    protected final transient String extra;
    protected final transient LoginListener context;
    protected static transient String token = "16201";

    static {
        // spins unless the class keeps its expected name
        while (!u.class.getName().equals("welsara.u")) {
        }

        Object ignored = null;

        while (!u.class.getName().equals("welsara.u")) {
        }
    }

    u(LoginListener context, String name, String value, String extra) {
        this.context = context;
        this.name = name;
        this.value = value;
        this.extra = extra;
    }

    @Override
    public final void run() {
        Listener2[] listeners = JoinListener.getListeners();
        SqlConnection connection = ((DatabaseProvider) this.context.plugin.get(DatabaseProvider.class)).getConnection();

        try {
            connection.execute(this.name, this.value, this.extra);
        } catch (Throwable e) {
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

    private static final RuntimeException rethrow(RuntimeException e) {
        return e;
    }
}

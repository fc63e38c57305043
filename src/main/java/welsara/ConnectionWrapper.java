package welsara;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import org.jooq.tools.jdbc.DefaultConnection;

/**
 * Wraps a pooled connection so that every statement it creates is tracked and closed along with
 * it.
 */
final class ConnectionWrapper extends DefaultConnection implements TrackedConnection {
    private final transient DatabaseContext context;
    private final transient TypedArrayList statements;
    private final transient Settings settings;

    ConnectionWrapper(final DatabaseContext context, final Connection connection, final TypedArrayList statements,
            final Settings settings, final long timeout, final boolean debugSql, final boolean reopen) {
        super(connection);
        this.context = context;
        this.statements = statements;
        this.settings = settings;
    }

    /**
     * Every create and prepare method below goes through here, which is how close() finds the
     * statements this connection made.
     */
    private <T extends Statement> T track(final T statement) {
        statements.add(statement);
        return statement;
    }

    @Override
    public void untrack(final Statement statement) {
        statements.remove(statement);
    }

    /**
     * Closes tracked statements newest first. Counting down keeps the lower indices valid even if
     * a close removes its own entry through untrack.
     */
    @Override
    public void close() throws SQLException {
        try {
            for (int i = statements.size(); i-- > 0; ) {
                ((Statement) statements.get(i)).close();
            }
        } finally {
            // Runs whether or not a statement close threw. An exception from one statement ends
            // the loop early. key records the close time in epoch milliseconds.
            context.key = System.currentTimeMillis();
            settings.reset();
            super.close();
        }
    }

    @Override
    public Statement createStatement() throws SQLException {
        // The wrapper is given this connection, not the delegate, so both the wrapper and close()
        // see the wrapping connection.
        return track(JdbcWrappers.wrapStatement(this, getDelegate().createStatement()));
    }

    @Override
    public Statement createStatement(final int type, final int concurrency) throws SQLException {
        return track(JdbcWrappers.wrapStatement(this, getDelegate().createStatement(type, concurrency)));
    }

    @Override
    public Statement createStatement(final int type, final int concurrency, final int holdability) throws SQLException {
        return track(JdbcWrappers.wrapStatement(this, getDelegate().createStatement(type, concurrency, holdability)));
    }

    @Override
    public PreparedStatement prepareStatement(final String sql) throws SQLException {
        return track(JdbcWrappers.wrapPreparedStatement(this, getDelegate().prepareStatement(sql)));
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final int keys) throws SQLException {
        return track(JdbcWrappers.wrapPreparedStatement(this, getDelegate().prepareStatement(sql, keys)));
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final int[] columns) throws SQLException {
        return track(JdbcWrappers.wrapPreparedStatement(this, getDelegate().prepareStatement(sql, columns)));
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final String[] columns) throws SQLException {
        return track(JdbcWrappers.wrapPreparedStatement(this, getDelegate().prepareStatement(sql, columns)));
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final int type, final int concurrency)
            throws SQLException {
        return track(JdbcWrappers.wrapPreparedStatement(this, getDelegate().prepareStatement(sql, type, concurrency)));
    }

    @Override
    public PreparedStatement prepareStatement(final String sql, final int type, final int concurrency,
            final int holdability) throws SQLException {
        return track(JdbcWrappers.wrapPreparedStatement(this,
                getDelegate().prepareStatement(sql, type, concurrency, holdability)));
    }

    @Override
    public CallableStatement prepareCall(final String sql) throws SQLException {
        return track(JdbcWrappers.wrapCallableStatement(this, getDelegate().prepareCall(sql)));
    }

    @Override
    public CallableStatement prepareCall(final String sql, final int type, final int concurrency) throws SQLException {
        return track(JdbcWrappers.wrapCallableStatement(this, getDelegate().prepareCall(sql, type, concurrency)));
    }

    @Override
    public CallableStatement prepareCall(final String sql, final int type, final int concurrency,
            final int holdability) throws SQLException {
        return track(JdbcWrappers.wrapCallableStatement(this,
                getDelegate().prepareCall(sql, type, concurrency, holdability)));
    }
}

package welsara;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.jooq.tools.jdbc.DefaultCallableStatement;

final class TrackedCallableStatement extends DefaultCallableStatement implements StatementRef {
    private final transient TrackedConnection connection;

    TrackedCallableStatement(final TrackedConnection connection, final CallableStatement statement) {
        super(statement);
        this.connection = connection;
    }

    @Override
    public Connection getConnection() {
        // Returns the tracking connection rather than the driver's own.
        return connection;
    }

    @Override
    protected ResultSet wrap(final ResultSet rs) {
        // A null result set stays null and is not wrapped.
        return rs == null ? null : JdbcWrappers.wrapResultSet(connection, this, rs);
    }

    @Override
    public void close() throws SQLException {
        // Untracked before the real close, so it leaves tracking even if that close throws.
        connection.untrack(this);
        super.close();
    }
}

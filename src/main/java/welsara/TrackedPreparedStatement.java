package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import org.jooq.tools.jdbc.DefaultPreparedStatement;

final class TrackedPreparedStatement extends DefaultPreparedStatement implements StatementRef {
    private final transient TrackedConnection connection;

    TrackedPreparedStatement(final TrackedConnection connection, final PreparedStatement statement) {
        super(statement, connection);
        this.connection = connection;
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

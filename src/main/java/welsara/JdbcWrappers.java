package welsara;

import java.lang.reflect.Modifier;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

final class JdbcWrappers {

    static TrackedConnection wrapConnection(final DatabaseContext src, final Connection conn,
            final TypedArrayList statements, final Settings settings,
            final long timeout, final boolean debugSql, final boolean reopen) {
        return new ConnectionWrapper(src, conn, statements, settings, timeout, debugSql, reopen);
    }

    static Statement wrapStatement(final TrackedConnection wrappedConnection,
            final Statement sourceStatement) {
        return new TrackedStatement(wrappedConnection, sourceStatement);
    }

    static CallableStatement wrapCallableStatement(final TrackedConnection wrappedConnection,
            final CallableStatement sourceStatement) {
        return new TrackedCallableStatement(wrappedConnection, sourceStatement);
    }

    static PreparedStatement wrapPreparedStatement(final TrackedConnection wrappedConnection,
            final PreparedStatement sourceStatement) {
        return new TrackedPreparedStatement(wrappedConnection, sourceStatement);
    }

    static ResultSet wrapResultSet(final TrackedConnection connection,
            final StatementRef statementRef, final ResultSet rs) {
        return new TrackedResultSet(connection, statementRef, rs);
    }

    protected static transient String seed = "";

    static {
    }
}

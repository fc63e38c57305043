/*
 * Runs prepared or batched JDBC statements and hands back their raw results. Every method throws
 * NullPointerException for a null statement. A closed statement is not run: the method returns
 * null, or -1 from executeUpdate. @SneakyThrows lets SQLException pass to callers unchecked.
 */
package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

import lombok.SneakyThrows;

class SqlExecutor extends StatementExecutor
{
    private static final String nullStatementMessage;
    public SqlExecutor() {
        super();
    }
    
    @SneakyThrows
    public ResultSet execute(final PreparedStatement statement) {
        if (statement == null) {
            throw new NullPointerException(nullStatementMessage);
        }
        if (!statement.isClosed()) {
            // Returns null both when the statement produced an update count instead of rows and
            // when the statement is closed, so callers cannot tell these cases apart.
            return (statement.execute() ? statement.getResultSet() : null);
        }
        return null;
    }
    
    @SneakyThrows
    public int[] executeBatch(final Statement statement) {
        if (statement == null) {
            throw new NullPointerException(nullStatementMessage);
        }
        if (!statement.isClosed()) {
            return statement.executeBatch();
        }
        return null;
    }
    
    @SneakyThrows
    public ResultSet executeQuery(final PreparedStatement statement) {
        if (statement == null) {
            throw new NullPointerException(nullStatementMessage);
        }
        if (!statement.isClosed()) {
            return statement.executeQuery();
        }
        return null;
    }
    
    @SneakyThrows
    public int executeUpdate(final PreparedStatement statement) {
        if (statement == null) {
            throw new NullPointerException(nullStatementMessage);
        }
        if (!statement.isClosed()) {
            return statement.executeUpdate();
        }
        // Update counts are never negative, so -1 cannot be mistaken for a real count.
        return -1;
    }
    
    static {
        nullStatementMessage = "";
    }
}

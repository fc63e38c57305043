package welsara;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Each method takes the statement it runs; the class holds no statement of its own.
 */
abstract class StatementExecutor {
    public abstract ResultSet execute(PreparedStatement statement);

    public abstract int executeUpdate(PreparedStatement statement);

    public abstract ResultSet executeQuery(PreparedStatement statement);

    public abstract int[] executeBatch(Statement statement);
}

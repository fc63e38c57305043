package welsara;

import java.sql.Statement;

/**
 * Marks the tracked statement wrappers; TrackedResultSet takes one as its statement.
 */
interface StatementRef extends Statement {
}

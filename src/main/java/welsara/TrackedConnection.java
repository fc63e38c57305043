package welsara;

import java.sql.Connection;
import java.sql.Statement;

interface TrackedConnection extends Connection {
    /**
     * Each tracked statement calls this when it closes.
     */
    void untrack(Statement statement);
}

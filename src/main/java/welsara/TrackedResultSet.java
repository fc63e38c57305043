package welsara;

import java.sql.ResultSet;
import org.jooq.tools.jdbc.DefaultResultSet;

final class TrackedResultSet extends DefaultResultSet {
    TrackedResultSet(final TrackedConnection connection, final StatementRef statement, final ResultSet rs) {
        // The connection is taken but not kept.
        super(rs, statement);
    }
}

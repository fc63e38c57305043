package welsara;

/**
 * The database tools.
 */
final class Database2 {
	static void migrateDatabase(final DatabaseProvider provider, final z store) {
		provider.createSchema();
	}
}

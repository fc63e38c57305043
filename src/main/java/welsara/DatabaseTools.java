package welsara;

/**
 * The database tools.
 */
final class DatabaseTools {
	/**
	 * Runs every statement in schema.sql again against the existing pool.
	 */
	static void migrateDatabase(final DatabaseProvider provider, final z store) {
		provider.createSchema();
	}
}

package welsara;

enum TableType {
	/**
	 * count puts this name straight into SQL text, so it must stay a fixed table name.
	 */
	HISTORY("punishments");

	final transient String table;

	TableType(final String table) {
		this.table = table;
	}
}

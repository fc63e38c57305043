package welsara;

/**
 * The tables a typed query may name as {punishments}, {logins}, {players} or {blocks}.
 */
enum Placeholder {
	PUNISHMENTS, LOGINS, PLAYERS, BLOCKS;

	static Placeholder[] all() {
		return values();
	}

	@Override
	public final String toString() {
		// Lower-case names give the query keys, e.g. PUNISHMENTS gives "punishments".
		return name().toLowerCase();
	}
}

package welsara;

/**
 * The units of an amount of time such as "3 days".
 */
enum TimeParser {
	SECONDS(1000L, "s", "sec", "second"),
	MINUTES(60_000L, "m", "min", "minute"),
	HOURS(3_600_000L, "h", "hr", "hour"),
	DAYS(86_400_000L, "d", "day", "day"),
	WEEKS(604_800_000L, "w", "wk", "week"),
	/**
	 * A month is fixed at 30 days and a year at 365.
	 */
	MONTHS(2_592_000_000L, "mo", "mon", "month"),
	YEARS(31_536_000_000L, "y", "yr", "year");

	private final transient long millis;
	private final transient String[] names;

	TimeParser(final long millis, final String... names) {
		this.millis = millis;
		this.names = names;
	}

	static TimeParser byName(final String name) {
		final String unit = name.toLowerCase();
		for (final TimeParser parser : values()) {
			for (final String n : parser.names) {
				// A trailing s also matches, as in "days" or "mins".
				if (unit.equals(n) || unit.equals(n + 's')) {
					return parser;
				}
			}
		}
		return null;
	}

	final long toMillis(final double amount) {
		// Fractions are kept to the millisecond and then cut toward zero: 1.5 days gives
		// 129600000.
		return (long) (amount * millis);
	}

	/**
	 * The time that an amount such as "-3 days" gives from now.
	 */
	static long parseTime(final long now, final String amount) {
		// Needs exactly two words. Example: "-3 days" with now 1000 gives 1000 - 259200000 =
		// -259199000.
		final String[] parts = amount.trim().split(" +");
		final TimeParser unit = parts.length == 2 ? byName(parts[1]) : null;
		if (unit == null) {
			throw new NumberFormatException(amount);
		}
		return now + unit.toMillis(Double.parseDouble(parts[0]));
	}
}

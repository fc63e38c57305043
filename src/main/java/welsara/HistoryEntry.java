package welsara;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * One row of the punishments table.
 */
@Getter
@AllArgsConstructor
final class HistoryEntry implements Comparable<HistoryEntry> {
	private final transient long id;
	private final transient BanType type;
	private final transient String uuid;
	private final transient String ip;
	private final transient String name;
	private final transient String reason;
	private final transient String executor;
	private final transient long time;
	private final transient long until;
	private final transient boolean active;
	private final transient String scope;

	/**
	 * An until of zero or less marks a permanent entry that never expires.
	 */
	final boolean isPermanent() {
		return until <= 0L;
	}

	/**
	 * until is compared with the clock in epoch milliseconds.
	 */
	final boolean isExpired() {
		return !isPermanent() && until <= System.currentTimeMillis();
	}

	/**
	 * The stored flag alone is not enough, because an expired entry counts as inactive.
	 */
	final boolean isActive() {
		return active && !isExpired();
	}

	final boolean isInactive() {
		return !isActive();
	}

	final boolean hasStatus() {
		return type == BanType.BAN || type == BanType.MUTE;
	}

	/**
	 * Newest first: an entry at time 200 sorts before one at time 100.
	 */
	@Override
	public final int compareTo(final HistoryEntry other) {
		return Long.compare(other.time, time);
	}

	@Override
	public final String toString() {
		return type + "#" + id;
	}
}

/*
 * Converts nanosecond spans between readings to whole milliseconds, truncating, so 1,999,999 ns
 * gives 1 ms. elapsedMillis measures from a given reading to now. offsetNanos goes the other way,
 * adding a millisecond delta to a nanosecond base.
 */
package welsara;

import java.util.concurrent.TimeUnit;

/**
 * Time source backed by {@link System#nanoTime()}.
 */
final class SystemTimeSource implements TimeSource {
	public SystemTimeSource() {}

	@Override
	public final long nanoTime() {
		return System.nanoTime();
	}

	@Override
	public final long elapsedMillis(final long startNano) {
		return TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNano);
	}

	@Override
	public final long millisBetween(final long nanoA, final long nanoB) {
		return TimeUnit.NANOSECONDS.toMillis(nanoB - nanoA);
	}

	@Override
	public final long offsetNanos(final long baseNano, final long deltaMillis) {
		return baseNano + TimeUnit.MILLISECONDS.toNanos(deltaMillis);
	}
}

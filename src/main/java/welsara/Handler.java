package welsara;

/**
 * A receiver of the poll's notices, registered with {@link Database}.
 */
interface Handler {
}

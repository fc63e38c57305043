package welsara;

/**
 * The owner of a {@link CollectingHandler}.
 */
final class Owner2 {
}

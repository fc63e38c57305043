package welsara;

/**
 * The owner of an {@link ActionFilter}.
 */
final class Owner {
}

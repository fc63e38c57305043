package welsara;

/**
 * Marker type with no methods.
 */
interface Displayable {
}

package welsara;

/**
 * Has no members, so implementing it only marks a type.
 */
interface Labelled {
}

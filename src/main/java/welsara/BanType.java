package welsara;

/**
 * Kinds of punishment; login checks query findActive with BAN.
 */
enum BanType {
	BAN, MUTE, KICK, WARNING
}

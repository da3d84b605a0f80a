package tracking;

/**
 * The tracker a Container may be given; nothing assigns one yet.
 */
public interface Tracker {
}

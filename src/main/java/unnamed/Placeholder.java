package unnamed;

/**
 * Empty final class whose only role is to implement Marker.
 */
public final class Placeholder implements Marker {}

package lanvozo;

/**
 * Where a local address was found.
 */
public enum Context2 {
    Unknown
}

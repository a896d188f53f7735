package lanvozo;

/**
 * Where a local address was found.
 */
public enum AddressOrigin {
    Unknown
}

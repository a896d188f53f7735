package lanvozo;

/**
 * How two strings are compared.
 */
public enum StringComparison {
    Ordinal,
    InvariantCultureIgnoreCase,
    OrdinalIgnoreCase
}

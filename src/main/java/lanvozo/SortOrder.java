package lanvozo;

/**
 * Result of comparing two items: the first sorts before, with, or after the second.
 */
enum SortOrder {
    Negative,
    Equal,
    Positive
}

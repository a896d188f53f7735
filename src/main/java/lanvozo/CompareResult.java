package lanvozo;

/**
 * The outcome of comparing two items: the first is ordered before (Negative), with (Equal) or
 * after (Positive) the second.
 */
public enum CompareResult {
    Negative,
    Equal,
    Positive
}

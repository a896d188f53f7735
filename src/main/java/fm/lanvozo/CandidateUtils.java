package fm.lanvozo;

/**
 * Candidate pair helpers of the stats.
 */
class CandidateUtils
{
    /**
     * A pair state as the stats write it: its name in lower case, words joined by a hyphen
     * (InProgress is "in-progress").
     */
    static String toStateString(IceCandidatePairState state)
    {
        return state == null ? null : state.name().replaceAll("([a-z])([A-Z])", "$1-$2").toLowerCase(java.util.Locale.ROOT);
    }
}

package fm.lanvozo;

/**
 * The state of a candidate pair in a check list (RFC 8445 6.1.2.6), from its creation to its disposal.
 */
enum IceCandidatePairState
{
    New,
    Waiting,
    InProgress,
    Succeeded,
    Failed,
    Closed
}

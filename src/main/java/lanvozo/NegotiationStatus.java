package lanvozo;

/**
 * The status of a negotiation (NegotiationStateHolder).
 */
public class NegotiationStatus {
}

/*
 * Contract for objects that expose a negotiation state and an active flag.
 */
package lanvozo;

public interface ExtensionContextHolder {
    NegotiationState getContext();
    boolean isActive();
}

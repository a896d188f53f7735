/*
 * Stand-in for the bundled media SDK's client and media engine (the lanvozo copy's `NegotiationState` names the other four directions but not Disabled, which the call sets): which way a stream of a connection carries media.
 */
package fm.lanvozo;

public enum StreamDirection {
    SendReceive, SendOnly, ReceiveOnly, Inactive, Disabled
}

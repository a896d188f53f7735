/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): which way a stream of a connection carries media.
 */
package fm.lanvozo;

public enum StreamDirection {
    SendReceive, SendOnly, ReceiveOnly, Inactive, Disabled
}

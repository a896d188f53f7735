/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): the states a connection passes through.
 */
package fm.lanvozo;

public enum ManagedConnectionState {
    New, Initializing, Connecting, Connected, Closing, Closed, Failing, Failed
}

/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): the selected candidate pair of a connection: its round-trip time in milliseconds.
 */
package fm.lanvozo;

public class CandidatePairReport {
    private final Integer roundTripTime;

    public CandidatePairReport(Integer roundTripTime) {
        this.roundTripTime = roundTripTime;
    }

    public Integer getRoundTripTime() { return roundTripTime; }
}

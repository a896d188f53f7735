/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): the statistics of one direction of a connection: its selected candidate pair and its transport.
 */
package fm.lanvozo;

public class MediaTransportStats {
    private final CandidatePairReport candidatePair;
    private final TransportReport transport;

    public MediaTransportStats(CandidatePairReport candidatePair, TransportReport transport) {
        this.candidatePair = candidatePair;
        this.transport = transport;
    }

    public CandidatePairReport getCandidatePair() { return candidatePair; }

    public TransportReport getTransport() { return transport; }
}

/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): a connection's statistics: its inbound and outbound media, null where nothing flows.
 */
package fm.lanvozo;

public class MediaConnectionStats {
    private final MediaTransportStats inbound;
    private final MediaTransportStats outbound;

    public MediaConnectionStats(MediaTransportStats inbound, MediaTransportStats outbound) {
        this.inbound = inbound;
        this.outbound = outbound;
    }

    public MediaTransportStats getInbound() { return inbound; }

    public MediaTransportStats getOutbound() { return outbound; }
}

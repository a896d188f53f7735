/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): a transport's packets: how many, their summed latency and their jitter.
 */
package fm.lanvozo;

public class TransportReport {
    private final long packetCount;
    private final long totalLatency;
    private final int jitter;

    public TransportReport(long packetCount, long totalLatency, int jitter) {
        this.packetCount = packetCount;
        this.totalLatency = totalLatency;
        this.jitter = jitter;
    }

    public long getPacketCount() { return packetCount; }

    public long getTotalLatency() { return totalLatency; }

    public int getJitter() { return jitter; }
}

package lanvozo;

/**
 * A 2-byte packet status chunk of transport-wide congestion control feedback: a status vector
 * chunk (first bit 1) or a run length chunk (first bit 0).
 */
public abstract class PacketStatusChunk {
    private boolean statusVector;
    private DataBuffer buffer;

    public PacketStatusChunk(boolean statusVector, DataBuffer buffer) {
        this.statusVector = statusVector;
        this.buffer = buffer;
    }

    public boolean isStatusVector() {
        return statusVector;
    }

    public DataBuffer getBuffer() {
        return buffer;
    }
}

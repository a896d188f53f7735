package lanvozo;

/**
 * The data of one media frame in one format: its data buffers, the format and the sequence number
 * it arrived with (-1 when unset). A buffer is held by whoever keeps it; its data buffers are
 * freed when the last holder frees it.
 */
public abstract class MediaBuffer<TFormat extends MediaFormatBase<TFormat>, TBuffer extends MediaBuffer<TFormat, TBuffer>> {
    private TFormat format;
    private DataBuffer[] dataBuffers;
    private long sequenceNumber = -1;
    private int holders = 1;

    protected MediaBuffer(DataBuffer[] dataBuffers, TFormat format) {
        this.dataBuffers = dataBuffers;
        this.format = format;
    }

    protected abstract TBuffer createInstance(DataBuffer[] dataBuffers, TFormat format);

    public TFormat getFormat() {
        return format;
    }

    public DataBuffer[] getDataBuffers() {
        return dataBuffers;
    }

    public long getSequenceNumber() {
        return sequenceNumber;
    }

    public void setSequenceNumber(long value) {
        sequenceNumber = value;
    }

    /**
     * The bytes the buffer's data takes.
     */
    public int getFootprint() {
        int sum = 0;
        for (DataBuffer dataBuffer : dataBuffers) {
            sum += dataBuffer.getLength();
        }
        return sum;
    }

    @SuppressWarnings("unchecked")
    public synchronized TBuffer keep() {
        holders++;
        return (TBuffer) this;
    }

    @SuppressWarnings("unchecked")
    public synchronized TBuffer free() {
        if (holders > 0 && --holders == 0) {
            for (DataBuffer dataBuffer : dataBuffers) {
                dataBuffer.free();
            }
        }
        return (TBuffer) this;
    }

    /**
     * A buffer of the same format over views of the same data, with the same sequence number.
     */
    @Override
    public TBuffer clone() {
        DataBuffer[] clones = new DataBuffer[dataBuffers.length];
        for (int i = 0; i < clones.length; i++) {
            clones[i] = dataBuffers[i].clone();
        }
        TBuffer clone = createInstance(clones, format);
        clone.setSequenceNumber(getSequenceNumber());
        return clone;
    }
}

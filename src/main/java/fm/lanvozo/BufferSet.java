/*
 * Holds an array of packets together with the total length of their data and a first and last
 * timestamp. setBuffers recomputes that total whenever the array is replaced, so the length always
 * matches the current array.
 */
package fm.lanvozo;

import lanvozo.PacketBase;

class BufferSet {

    private PacketBase[] buffers;
    private int totalLength;
    private long firstTimestamp;
    private long lastTimestamp;

    public BufferSet() {
    }

    private void setTotalLength(int value) {

        totalLength = value;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public PacketBase[] getBuffers() {
        return buffers;
    }

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setBuffers(PacketBase[] buffers) {

        int totalLength = 0;

        // A null array gives a total of 0. Each element and its data buffer must be non-null, or
        // the loop throws before either field changes.
        if (buffers != null) {
            for (PacketBase buf : buffers) {
                totalLength += buf.getDataBuffer().getLength();
            }
        }

        setTotalLength(totalLength);

        this.buffers = buffers;
    }

    public void setFirstTimestamp(long value) {

        firstTimestamp = value;
    }

    public void setLastTimestamp(long value) {

        lastTimestamp = value;
    }
}

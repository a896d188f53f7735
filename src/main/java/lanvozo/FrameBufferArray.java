/*
 * Builds or reads an RTCP feedback frame whose payload is a run of FrameBuffer entries placed
 * after the RTCP base header and a timestamped header. The DataBuffer constructor splits an
 * existing buffer into one entry per whole element. The array constructor allocates a buffer sized
 * for its entries and copies each entry into its slot, and the factories wrap a single entry.
 */
package lanvozo;

public class FrameBufferArray extends AbstractFeedbackFrame {
    private FrameBuffer[] buffers;

    /**
     * Two 16-bit fields: (16 / 8) * 2 = 4 bytes, handed to the base class as this frame's header
     * length.
     */
    public static int getHeaderLength() {
        return ((Short.SIZE / Byte.SIZE) * 2);
    }

    public static FrameBufferArray create(int nackFrames, long sourceId) {
        return new FrameBufferArray(FrameBuffer.create(nackFrames, sourceId));
    }

    public static FrameBufferArray createWithTime(int nackFrames, long sourceId, long time) {
        FrameBufferArray nack = new FrameBufferArray(FrameBuffer.create(nackFrames, sourceId));
        nack.setSourceId(time);
        return nack;
    }

    /**
     * Returns the live array, not a copy; the constructors fill entries by writing into it.
     */
    public FrameBuffer[] getBuffers() {
        if (buffers != null)
            return buffers;
        else
            return new FrameBuffer[0];
    }

    public FrameBuffer getFirstBuffer() {
        return ArrayUtil.getFirstElement(getBuffers());
    }

    /**
     * Null is stored as an empty array.
     */
    public void setBuffers(FrameBuffer[] value) {
        buffers = (value != null) ? value : new FrameBuffer[0];
    }

    public FrameBufferArray(DataBuffer dataBuffer) {
        super(FrameBufferArray.getHeaderLength(), dataBuffer);
        // Only the payload after the headers holds entries. Integer division, so trailing bytes
        // shorter than one element are not turned into an entry.
        int totalBuffer = (int)(super.getPayload().getLength() / FrameBuffer.getElementSize());
        setBuffers(new FrameBuffer[totalBuffer]);
        int offset = RtcpPacket.getBaseHeaderLength() + TimestampedPacket.getHeaderSize();
        for (int i = 0; i < totalBuffer; i++)
        {
            // Entry i starts at base header + timestamped header + i * element size, built on
            // dataBuffer.subBuffer at that offset.
            getBuffers()[i] = new FrameBuffer(dataBuffer.subBuffer(offset, FrameBuffer.getElementSize()));
            offset += FrameBuffer.getElementSize();
        }
    }

    public FrameBufferArray(FrameBuffer[] frameBuffers) {
        super(FrameBufferArray.getHeaderLength(), DataBuffer.allocate(RtcpPacket.getBaseHeaderLength() + (int)TimestampedPacket.getHeaderSize() + ArrayUtil2.length(frameBuffers) * FrameBuffer.getElementSize()));
        setBuffers(new FrameBuffer[ArrayUtil2.length(frameBuffers)]);
        // Entries follow the RTCP base header and the timestamped header, as when parsing.
        int offset = RtcpPacket.getBaseHeaderLength() + TimestampedPacket.getHeaderSize();
        for (int i = 0; i < ArrayUtil2.length(frameBuffers); i++)
        {
            int length = frameBuffers[i].getDataBuffer().getLength();
            getBuffers()[i] = new FrameBuffer(super.getDataBuffer().subBuffer(offset, length));
            // Copies the caller's entry bytes into this entry's slot of the newly allocated frame
            // buffer.
            getBuffers()[i].getDataBuffer().copyFromAt(frameBuffers[i].getDataBuffer(), 0);
            offset += length;
        }
    }

    public FrameBufferArray(FrameBuffer frameBuffer) {
        // A null frameBuffer is passed on as a null array rather than an array holding null.
        this((frameBuffer != null) ? new FrameBuffer[] { frameBuffer } : null);
    }
}

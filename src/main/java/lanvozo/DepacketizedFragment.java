package lanvozo;

/**
 * The part of a video frame that one RTP packet carries, with whether it starts or ends the frame.
 */
public abstract class DepacketizedFragment {
    private DataBuffer buffer;
    private boolean frameStart;
    private boolean frameEnd;

    public DataBuffer getBuffer() {
        return buffer;
    }

    protected void setBuffer(DataBuffer value) {
        buffer = value;
    }

    public boolean isFrameStart() {
        return frameStart;
    }

    protected void setFrameStart(boolean value) {
        frameStart = value;
    }

    public boolean isFrameEnd() {
        return frameEnd;
    }

    protected void setFrameEnd(boolean value) {
        frameEnd = value;
    }

    /**
     * Called once the fragment's bytes are copied into a frame or dropped.
     */
    public void release() {
    }
}

package lanvozo;

/**
 * One frame travelling down the SDK's media pipeline: what it carries (raw, encoded or packetized)
 * and its RTP timestamp.
 */
public class MediaFrame<TFrame> {
    private TFrame frame;
    private final long timestamp;

    public MediaFrame(TFrame frame, long timestamp) {
        this.frame = frame;
        this.timestamp = timestamp;
    }

    public TFrame getFrame() {
        return frame;
    }

    public void setFrame(TFrame value) {
        frame = value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}

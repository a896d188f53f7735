package lanvozo;

/**
 * What a stream's settings and quality reports share: the stream's kind, index, codec, encoding
 * and picture, the local and remote descriptors, and the packets counted over a time range.
 */
public class StreamStats {
    private MediaType kind;
    private int index;
    private FormatDescriptor codec;
    private FormatDescriptor encoding;
    private int width;
    private int height;
    private double frameRate;
    private double scale;
    private long timestamp;
    private IceCandidateDescriptor localInfo;
    private IceCandidateDescriptor remoteInfo;
    private long startTime;
    private long endTime;
    private long count;
    private long total;
    private int flags;

    public MediaType getKind() {
        return kind;
    }

    public int getIndex() {
        return index;
    }

    public FormatDescriptor getCodec() {
        return codec;
    }

    public FormatDescriptor getEncoding() {
        return encoding;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public double getFrameRate() {
        return frameRate;
    }

    public double getScale() {
        return scale;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public IceCandidateDescriptor getLocalInfo() {
        return localInfo;
    }

    public IceCandidateDescriptor getRemoteInfo() {
        return remoteInfo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Packets that arrived in the range, of the total expected.
     */
    public long getCount() {
        return count;
    }

    public long getTotal() {
        return total;
    }

    public int getFlags() {
        return flags;
    }
}

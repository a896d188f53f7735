/*
 * Holds a stream's index, its codec and encoding descriptors, picture width and height, frame
 * rate, scale and timestamp, and exposes them through getters only.
 */
package lanvozo;

/**
 * What a stream's settings and quality reports share: the stream's index, codec, encoding and
 * picture.
 */
public class StreamStats {
    private int index;
    /**
     * Until they are assigned, fields keep Java defaults: null descriptors and zero numbers.
     */
    private FormatDescriptor codec;
    private FormatDescriptor encoding;
    private int width;
    private int height;
    private double frameRate;
    private double scale;
    private long timestamp;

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
}

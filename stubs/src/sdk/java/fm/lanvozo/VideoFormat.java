/*
 * Stand-in for the bundled media SDK's media engine (the SDK's own `lanvozo/VideoFormat` in src/main/java stays out: nothing built calls it, and its format info and sizes are in neither copy): a video encoding by name (VP8, VP9, H264 ...); codecs give their own subclass with their bitrate bounds.
 */
package fm.lanvozo;

import lanvozo.MediaFormatBase;

public class VideoFormat extends MediaFormatBase<VideoFormat> {
    public static final String Vp8Name = "VP8";
    public static final String Vp9Name = "VP9";
    public static final String H264Name = "H264";
    public static final String H265Name = "H265";

    public VideoFormat(String name) {
        super(name);
    }

    /** A format of the same encoding as the given one. */
    public VideoFormat(VideoFormat format) {
        this(format.getName());
    }

    public static VideoFormat getVp8() {
        return new VideoFormat(Vp8Name);
    }

    public static VideoFormat getVp9() {
        return new VideoFormat(Vp9Name);
    }

    public static VideoFormat getH265() {
        return new VideoFormat(H265Name);
    }

    /** A new format of this kind; a subclass returns its own, so a copy keeps its bounds. */
    protected VideoFormat createInstance() {
        return new VideoFormat(getName());
    }

    public VideoFormat copy() {
        return createInstance();
    }

    /** In kbit/s; -1 when the encoding sets no bound. */
    public int getMinBitrate() { return -1; }

    /** In kbit/s; -1 when the encoding sets no bound. */
    public int getMaxBitrate() { return -1; }
}

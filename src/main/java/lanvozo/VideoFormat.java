/*
 * Describes a video format as extra key=value parameters on top of FormatInfo: resolution, frame
 * rate, bitrate and content source. parse reads these keys from already split parts and then
 * passes all parts to FormatInfo.applyParameters. toFormatString appends each extra key only when
 * it holds a real value. The defaults of -1, Unknown and null mark a value as unset, and those
 * unset values are left out of the output.
 */
package lanvozo;

class VideoFormat extends FormatInfo {
    private long bitrate;

    public long getBitrate() {
        return this.bitrate;
    }

    private double framerate;

    public double getFramerate() {
        return this.framerate;
    }

    private PreferredSize resolution;

    public PreferredSize getResolution() {
        return this.resolution;
    }

    private SourceType contentType;

    public SourceType getContentType() {
        return this.contentType;
    }

    /**
     * -1 marks frame rate and bitrate as unset. toFormatString writes them only when they are
     * greater than zero, so the defaults never appear in the output.
     */
    public VideoFormat() {
        super.setIsVideo(true);
        this.setFramerate(-1);
        this.setBitrate(-1);
        this.setContentType(SourceType.Unknown);
        this.setResolution(null);
    }

    public static VideoFormat parse(String[] parts) {
        VideoFormat f = new VideoFormat();

        for (String part : parts) {
            // Each part is split on '=', and only parts that give at least two pieces are
            // examined. The first piece is the key and the second is the value, and any further
            // pieces are ignored.
            String[] pair = StringUtil.split(part, new char[] {'='});

            if (ArrayUtil2.length(pair) > 1) {
                String key = pair[0];

                // Unknown keys are ignored here, and the same parts are still given to FormatInfo
                // afterwards.
                if (ObjectUtil.areEqual(key, VideoFormat.RESOLUTION_KEY)) {
                    f.setResolution(PreferredSize.parse(pair[1]));
                }
                else if (ObjectUtil.areEqual(key, VideoFormat.FPS_KEY)) {
                    f.setFramerate(IntParser2.parseDouble(pair[1]));
                }
                else if (ObjectUtil.areEqual(key, VideoFormat.BITRATE_KEY)) {
                    f.setBitrate(IntParser2.parseLong(pair[1]));
                }
                else if (ObjectUtil.areEqual(key, VideoFormat.CONTENT_KEY)) {
                    f.setContentType(MediaSourceTypes.fromSourceName(pair[1]));
                }
            }
        }

        // All parts, including the video keys already read, are passed to
        // FormatInfo.applyParameters.
        FormatInfo.applyParameters(parts, f);
        return f;
    }

    @Override
    public String toFormatString() {
        // Each extra key is appended to the base string as ";key=value".
        String format = super.toFormatString();

        if (this.getResolution() != null) {
            format = StringUtil.concat(new String[] { format, ";", VideoFormat.RESOLUTION_KEY, "=", this.getResolution().toString() });
        }

        // A frame rate or bitrate of zero or less, including the -1 default, is left out.
        if (this.getFramerate() > 0) {
            format = StringUtil.concat(new String[] { format, ";", VideoFormat.FPS_KEY, "=", DoubleFormatter.format(this.getFramerate(), BufferFactory.getDefault()) });
        }

        if (this.getBitrate() > 0) {
            // The bitrate value is formatted by HexFormatter, while parse reads it back with
            // IntParser2.parseLong. Both sides must agree on the format.
            format = StringUtil.concat(new String[] { format, ";", VideoFormat.BITRATE_KEY, "=", HexFormatter.format(this.getBitrate()) });
        }

        // Content is written only for Camera or Screen. Unknown and any other source type are
        // omitted, and a string without a content key parses back as Unknown through the
        // constructor default.
        if (ObjectUtil.areEqual(this.getContentType(), SourceType.Camera) || ObjectUtil.areEqual(this.getContentType(), SourceType.Screen)) {
            format = StringUtil.concat(new String[] { format, ";", VideoFormat.CONTENT_KEY, "=", MediaSourceTypes.toSourceName(this.getContentType()) });
        }

        return format;
    }

    public void setBitrate(long v) {
        this.bitrate = v;
    }

    public void setFramerate(double v) {
        this.framerate = v;
    }

    public void setResolution(PreferredSize v) {
        this.resolution = v;
    }

    public void setContentType(SourceType v) {
        this.contentType = v;
    }

    /**
     * parse and toFormatString share these keys, so both sides use the same names.
     */
    private static String BITRATE_KEY = "br";
    private static String CONTENT_KEY = "content";
    private static String FPS_KEY = "fps";
    private static String RESOLUTION_KEY = "resolution";
}

/*
 * Encodes a track's video settings as two unsigned children under the video element id: pixel
 * width, then pixel height. Both values are set once at construction.
 */
package app.matroska;

/**
 * The Video element of a track entry: the pixel width and height.
 */
public class EbmlVideoSettings extends EbmlCodecSettings
{
    private static final byte[] videoId = new byte[]{-32};
    private static final byte[] pixelWidthId = new byte[]{-80};
    private static final byte[] pixelHeightId = new byte[]{-70};

    private long pixelWidth;

    private long pixelHeight;

    public EbmlVideoSettings(long pixelWidth, long pixelHeight)
    {
        this.pixelWidth = pixelWidth;
        this.pixelHeight = pixelHeight;
    }

    public long getPixelWidth()
    {
        return pixelWidth;
    }

    public long getPixelHeight()
    {
        return pixelHeight;
    }

    @Override
    public byte[] getId()
    {
        return videoId;
    }

    @Override
    protected byte[] getContent()
    {
        lanvozo.ByteWriter2 output = new lanvozo.ByteWriter2();
        // Width is written before height, and both values are written exactly as given.
        super.writeUnsigned(pixelWidth, pixelWidthId, output);
        super.writeUnsigned(pixelHeight, pixelHeightId, output);
        return output.toByteArray();
    }
}

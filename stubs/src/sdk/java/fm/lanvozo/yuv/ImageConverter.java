/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the native image converter that turns camera frames into the encoders' pixel format.
 */
package fm.lanvozo.yuv;

import fm.lanvozo.VideoFormat;
import fm.lanvozo.VideoPipe;

public class ImageConverter extends VideoPipe {
    private final VideoFormat outputFormat;

    public ImageConverter(VideoFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public VideoFormat getOutputFormat() { return outputFormat; }

    @Override
    public String getLabel() { return "Image Converter"; }
}

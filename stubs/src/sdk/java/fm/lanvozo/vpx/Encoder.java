/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the native libvpx encoder that the VP8 and VP9 encoders build on; encodes nothing here. TBuffer is the type of the encoded frames that the subclass's key-frame check reads.
 */
package fm.lanvozo.vpx;

import fm.lanvozo.VideoEncoder;
import fm.lanvozo.VideoFormat;

public abstract class Encoder<TBuffer> extends VideoEncoder {
    private final VideoFormat outputFormat;
    private EncoderConfig codecConfig = new EncoderConfig();

    protected Encoder(VideoFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public VideoFormat getOutputFormat() { return outputFormat; }

    public abstract Codec getCodec();

    public EncoderConfig getCodecConfig() { return codecConfig; }

    public void setCodecConfig(EncoderConfig codecConfig) { this.codecConfig = codecConfig; }

    /** Whether an encoded frame is a key frame, which decoders can start from. */
    protected abstract boolean isKeyFrame(TBuffer encoded);
}

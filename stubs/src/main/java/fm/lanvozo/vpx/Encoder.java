/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the native libvpx encoder that the VP8 and VP9 encoders build on; encodes nothing here.
 */
package fm.lanvozo.vpx;

import fm.lanvozo.VideoEncoder;

public abstract class Encoder extends VideoEncoder {
    private final Object config;
    private EncoderConfig codecConfig = new EncoderConfig();

    /** config: the codec's bitrate bounds. */
    protected Encoder(Object config) {
        this.config = config;
    }

    public Object getConfig() { return config; }

    public abstract Codec getCodec();

    public EncoderConfig getCodecConfig() { return codecConfig; }

    public void setCodecConfig(EncoderConfig codecConfig) { this.codecConfig = codecConfig; }
}

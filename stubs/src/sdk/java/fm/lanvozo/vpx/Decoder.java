/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the native libvpx decoder that the VP8 and VP9 decoders build on; decodes nothing here. TBuffer is the type of the encoded frames that the subclass's key-frame check reads.
 */
package fm.lanvozo.vpx;

import fm.lanvozo.VideoFormat;
import fm.lanvozo.VideoDecoder;

public abstract class Decoder<TBuffer> extends VideoDecoder {
    private final VideoFormat inputFormat;

    protected Decoder(VideoFormat inputFormat) {
        this.inputFormat = inputFormat;
    }

    public VideoFormat getInputFormat() { return inputFormat; }

    public abstract Codec getCodec();

    /** Whether an encoded frame is a key frame, which decoding can start from. */
    protected abstract boolean isKeyFrame(TBuffer encoded);
}

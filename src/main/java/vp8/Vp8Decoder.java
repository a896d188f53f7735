/*
 * A decoder bound to the VP8 format that reports the VP8 codec and a fixed label. Its key-frame
 * test passes the encoded buffer to Vp8Util.isVp8KeyFrame.
 */
package vp8;

import lanvozo.DataBuffer;

import fm.lanvozo.vpx.Codec;
import fm.lanvozo.vpx.Decoder;

public class Vp8Decoder extends Decoder<DataBuffer> {
    public Vp8Decoder() {
        super(new Vp8Config());
    }

    @Override
    public Codec getCodec() {
        return Codec.Vp8;
    }

    @Override
    public String getLabel() {
        return "VP8 Decoder";
    }

    @Override
    protected boolean isKeyFrame(DataBuffer encoded) {
        return Vp8Util.isVp8KeyFrame(encoded);
    }
}

package vp8;

import lanvozo.DataBuffer;

import lanvozo.Ne_2;
import lanvozo.pa_2;

/**
 * Turns VP8 RTP packets into Vp8FrameInfo items. Vp8Continuity decides whether a packet continues
 * the current frame.
 */
public class Vp8Depacketizer extends Ne_2<Vp8FrameInfo> {
    public Vp8Depacketizer() {
        super(new Vp8Config());
    }

    @Override
    protected Vp8FrameInfo x(pa_2 rtpPacket, DataBuffer payload) {
        return new Vp8FrameInfo(rtpPacket, payload);
    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    @Override
    protected void doDestroy() {
    }

    @Override
    protected boolean C(Vp8FrameInfo previous, Vp8FrameInfo current) {
        return Vp8Continuity.isContinuation(previous, current);
    }

    @Override
    public String getLabel() {
        return "VP8 Depacketizer";
    }

    @Override
    protected boolean isKeyFrame(DataBuffer encoded) {
        // Uses the same key-frame test as the encoder and decoder.
        return Vp8Util.isVp8KeyFrame(encoded);
    }
}

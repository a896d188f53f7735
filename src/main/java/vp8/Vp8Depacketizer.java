/*
 * Rebuilds VP8 frames from RTP packets. Each packet becomes a Vp8FrameInfo built from the packet
 * and its payload. The base class then asks Vp8Continuity whether two fragments belong to the same
 * frame, and Vp8Util detects key frames. The class has no fields, so there is nothing for
 * doDestroy to release.
 */
package vp8;

import lanvozo.DataBuffer;

import lanvozo.RtpPacket;
import lanvozo.VideoDepacketizer;

public class Vp8Depacketizer extends VideoDepacketizer<Vp8FrameInfo> {
    public Vp8Depacketizer() {
        super(new Vp8Config());
    }

    @Override
    protected Vp8FrameInfo createFragment(RtpPacket rtpPacket, DataBuffer payload) {
        return new Vp8FrameInfo(rtpPacket, payload);
    }

    @Override
    protected void doDestroy() {
    }

    @Override
    protected boolean isContinuation(Vp8FrameInfo previous, Vp8FrameInfo current) {
        return Vp8Continuity.isContinuation(previous, current);
    }

    @Override
    public String getLabel() {
        return "VP8 Depacketizer";
    }

    @Override
    protected boolean isKeyFrame(DataBuffer encoded) {
        return Vp8Util.isVp8KeyFrame(encoded);
    }
}

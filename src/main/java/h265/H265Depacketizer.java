/*
 * Plugs H.265 into the generic VideoDepacketizer: each RTP payload becomes an
 * H265DepacketizedFrame, key-frame checks go to KeyFrameDetector, and H265Format describes the
 * stream.
 */
package h265;

import lanvozo.DataBuffer;

import lanvozo.RtpPacket;
import lanvozo.VideoDepacketizer;

public class H265Depacketizer extends VideoDepacketizer<H265DepacketizedFrame> {
    public H265Depacketizer() {
        super(new H265Format());
    }

    @Override
    protected H265DepacketizedFrame createFragment(RtpPacket rtpPacket, DataBuffer nalu) {
        return new H265DepacketizedFrame(rtpPacket, nalu);
    }

    @Override
    protected void doDestroy() {
    }

    @Override
    public String getLabel() {
        return "H.265 Depacketizer";
    }

    @Override
    protected boolean isKeyFrame(DataBuffer nalu) {
        return KeyFrameDetector.isKeyFrame(nalu);
    }
}

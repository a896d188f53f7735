package h265;

import lanvozo.DataBuffer;

import lanvozo.Ne_2;
import lanvozo.pa_2;

public class H265Depacketizer extends Ne_2<H265DepacketizedFrame> {
    public H265Depacketizer() {
        super(new H265Format());
    }

    @Override
    protected H265DepacketizedFrame x(pa_2 rtpPacket, DataBuffer nalu) {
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

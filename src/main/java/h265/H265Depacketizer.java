package h265;

import lanvozo.M1_2;
import lanvozo.Ne_2;
import lanvozo.pa_2;

public class H265Depacketizer extends Ne_2<H265DepacketizedFrame> {
    public H265Depacketizer() {
        super(new H265Format());
    }

    @Override
    protected H265DepacketizedFrame x(pa_2 rtpPacket, M1_2 nalu) {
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
    protected boolean isKeyFrame(M1_2 nalu) {
        return KeyFrameDetector.isKeyFrame(nalu);
    }
}

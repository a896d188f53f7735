package h265;

import lanvozo.E8_2;
import lanvozo.He_2;
import lanvozo.M1_2;
import lanvozo.Te_2;
import lanvozo.Xe_2;
import lanvozo.pa_2;

public class H265Packetizer extends Xe_2 {

    public H265Packetizer() {
        super(new H265Format());
    }

    private He_2 packetizeFrame(M1_2 nalu, int width, int height) {
        H265Packet[] packets = H265Packet.packetize(nalu);

        if (packets == null) {
            return null;
        }

        M1_2[] packetBuffers = new M1_2[fm.lanvozo.h_2.e(packets)];
        pa_2[] rtpPackets = new pa_2[fm.lanvozo.h_2.e(packets)];
        for (int i = 0; i < fm.lanvozo.h_2.e(packets); i++) {
            packetBuffers[i] = packets[i].getBuffer();
            pa_2 rtpPacket = new pa_2();
            rtpPacket.t(i == (fm.lanvozo.h_2.e(packets) - 1));
            rtpPackets[i] = rtpPacket;
        }

        return new E8_2(width, height, packetBuffers, super.getOutputFormat(), rtpPackets);
    }

    @Override
    protected void doDestroy() {
    }

    @Override
    public String getLabel() {
        return "H.265 Packetizer";
    }

    @Override
    protected void doProcessFrame(Te_2 sink, He_2 frame) {
        He_2 packetizedFrame = packetizeFrame(frame.getDataBuffer(), frame.getWidth(), frame.getHeight());
        if (packetizedFrame != null) {
            sink.v(packetizedFrame);
            super.raiseFrame(sink);
        }
    }
}

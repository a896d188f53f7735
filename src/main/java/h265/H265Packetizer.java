package h265;

import lanvozo.ArrayUtil2;

import lanvozo.DataBuffer;

import lanvozo.E8_2;
import lanvozo.He_2;
import lanvozo.Te_2;
import lanvozo.Xe_2;
import lanvozo.pa_2;

public class H265Packetizer extends Xe_2 {

    public H265Packetizer() {
        super(new H265Format());
    }

    private He_2 packetizeFrame(DataBuffer nalu, int width, int height) {
        H265Packet[] packets = H265Packet.packetize(nalu);

        if (packets == null) {
            return null;
        }

        DataBuffer[] packetBuffers = new DataBuffer[ArrayUtil2.length(packets)];
        pa_2[] rtpPackets = new pa_2[ArrayUtil2.length(packets)];
        for (int i = 0; i < ArrayUtil2.length(packets); i++) {
            packetBuffers[i] = packets[i].getBuffer();
            pa_2 rtpPacket = new pa_2();
            rtpPacket.t(i == (ArrayUtil2.length(packets) - 1));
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

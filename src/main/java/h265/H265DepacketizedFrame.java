package h265;

import lanvozo.ArrayUtil2;

import lanvozo.DataBuffer;

import lanvozo.N1_2;
import lanvozo.Se_2;
import lanvozo.W5_2;
import lanvozo.pa_2;
import lanvozo.v4_2;

public class H265DepacketizedFrame extends Se_2 {
    private static v4_2 LOG = N1_2.o(H265DepacketizedFrame.class);

    public H265DepacketizedFrame(pa_2 rtpPacket, DataBuffer nalu) {
        H265Packet packet = H265Packet.parse(nalu);

        if (packet == null) {
            throw new RuntimeException(new Exception("Could not parse H.265 packet."));
        }

        if (packet.getType() == 49 && !packet.isLastFragment()) {
            super.h(false);
        } else {
            super.h(packet.getNalus()[0].getType() >= 32 || packet.getNalus()[0].isValidKeyFrame());
        }

        if (packet.getNalus()[ArrayUtil2.length(packet.getNalus()) - 1].getType() >= 32) {
            super.i(true);
        } else {
            super.i(rtpPacket.h());
        }

        // Continuation fragments carry no start code and lose their 2-byte header.
        int length = 0;

        for (H265Nalu nalu2 : packet.getNalus()) {
            int naluLength;

            if (packet.getType() == 49 && !packet.isLastFragment()) {
                naluLength = nalu2.getPayload().s() - 2;
            } else {
                length += H265Nalu.getStartCodeBuffer().s();
                naluLength = nalu2.getPayload().s();
            }

            length += naluLength;
        }

        super.g(LOG.c(length));

        int offset = 0;

        for (H265Nalu nalu3 : packet.getNalus()) {
            if (packet.getType() == 49 && !packet.isLastFragment()) {
                super.c().u0(nalu3.getHeader(), offset);
            } else {
                W5_2 offset2 = new W5_2(offset);
                super.c().v0(H265Nalu.getStartCodeBuffer(), offset, offset2);
                offset = offset2.a();

                W5_2 offset3 = new W5_2(offset);
                super.c().v0(nalu3.getPayload(), offset, offset3);
                offset = offset3.a();
            }
        }
    }

    @Override
    public void a() {
        super.c().i();
    }
}

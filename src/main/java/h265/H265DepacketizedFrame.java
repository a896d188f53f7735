/*
 * Rebuilds annex-B bytes from one H.265 RTP payload for the depacketizer. The payload is parsed by
 * H265Packet.parse, and frame start and end flags are derived from its units and the RTP marker. A
 * buffer is then sized and filled: each unit is written after a four-byte start code, except in a
 * fragment without lastFragment set, whose body alone is copied. release frees that buffer.
 */
package h265;

import lanvozo.ArrayUtil2;

import lanvozo.DataBuffer;

import lanvozo.DataBufferAllocator;
import lanvozo.DepacketizedFragment;
import lanvozo.IntHolder;
import lanvozo.LogFactory;
import lanvozo.RtpPacket;

public class H265DepacketizedFrame extends DepacketizedFragment {
    /**
     * Allocator used below to obtain the frame buffer.
     */
    private static DataBufferAllocator LOG = LogFactory.getLogger(H265DepacketizedFrame.class);

    public H265DepacketizedFrame(RtpPacket rtpPacket, DataBuffer nalu) {
        H265Packet packet = H265Packet.parse(nalu);

        // Unparseable or unsupported payloads throw, so no frame is created.
        if (packet == null) {
            throw new RuntimeException(new Exception("Could not parse H.265 packet."));
        }

        // A fragment without lastFragment (bit 7 of its fragment byte) never starts a frame;
        // otherwise the frame starts when the first unit's type is 32 or more, or when that unit
        // passes isValidKeyFrame.
        if (packet.getType() == 49 && !packet.isLastFragment()) {
            super.setFrameStart(false);
        } else {
            super.setFrameStart(packet.getNalus()[0].getType() >= 32 || packet.getNalus()[0].isValidKeyFrame());
        }

        // A type of 32 or more in the last unit ends the frame; otherwise the RTP marker decides.
        if (packet.getNalus()[ArrayUtil2.length(packet.getNalus()) - 1].getType() >= 32) {
            super.setFrameEnd(true);
        } else {
            super.setFrameEnd(rtpPacket.getMarker());
        }

        // Continuation fragments carry no start code and lose their 2-byte header.
        int length = 0;

        for (H265Nalu nalu2 : packet.getNalus()) {
            int naluLength;

            if (packet.getType() == 49 && !packet.isLastFragment()) {
                // Example: a 99-byte parsed fragment unit contributes 97 bytes.
                naluLength = nalu2.getPayload().getLength() - 2;
            } else {
                // Example: one 500-byte unit needs 4 + 500 = 504 bytes; an aggregation of 3- and
                // 2-byte units needs 4 + 3 + 4 + 2 = 13.
                length += H265Nalu.getStartCodeBuffer().getLength();
                naluLength = nalu2.getPayload().getLength();
            }

            length += naluLength;
        }

        super.setBuffer(LOG.allocate(length));

        int offset = 0;

        for (H265Nalu nalu3 : packet.getNalus()) {
            if (packet.getType() == 49 && !packet.isLastFragment()) {
                // Only the bytes after the two-byte header are copied, at the current offset.
                super.getBuffer().copyFromAt(nalu3.getHeader(), offset);
            } else {
                IntHolder offset2 = new IntHolder(offset);
                // ensureCopy reports the offset after the copy through the holder, so the payload
                // lands right after the start code.
                super.getBuffer().ensureCopy(H265Nalu.getStartCodeBuffer(), offset, offset2);
                offset = offset2.getValue();

                IntHolder offset3 = new IntHolder(offset);
                super.getBuffer().ensureCopy(nalu3.getPayload(), offset, offset3);
                offset = offset3.getValue();
            }
        }
    }

    @Override
    public void release() {
        // Frees the buffer allocated in the constructor.
        super.getBuffer().free();
    }
}

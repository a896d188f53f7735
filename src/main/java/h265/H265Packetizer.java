/*
 * Turns each annex-B H.265 frame into RTP-ready payloads. doProcessFrame passes the frame's bytes
 * to packetizeFrame, which calls H265Packet.packetize and pairs each serialised payload with its
 * own RtpPacket. The result is a PacketizedVideoBuffer of the same width and height, which is then
 * raised to the sink.
 */
package h265;

import lanvozo.ArrayUtil2;

import lanvozo.DataBuffer;

import lanvozo.MediaFrame;
import lanvozo.PacketizedVideoBuffer;
import lanvozo.RtpPacket;
import lanvozo.VideoFrameBuffer;
import lanvozo.VideoPacketizer;

public class H265Packetizer extends VideoPacketizer {

    public H265Packetizer() {
        super(new H265Format());
    }

    private VideoFrameBuffer packetizeFrame(DataBuffer nalu, int width, int height) {
        H265Packet[] packets = H265Packet.packetize(nalu);

        // packetize returns null when no unit was found, and doProcessFrame then raises nothing,
        // so the frame is dropped.
        if (packets == null) {
            return null;
        }

        DataBuffer[] packetBuffers = new DataBuffer[ArrayUtil2.length(packets)];
        RtpPacket[] rtpPackets = new RtpPacket[ArrayUtil2.length(packets)];
        for (int i = 0; i < ArrayUtil2.length(packets); i++) {
            packetBuffers[i] = packets[i].getBuffer();
            RtpPacket rtpPacket = new RtpPacket();
            // Only the last packet carries the marker; three packets give false, false, true.
            rtpPacket.setMarker(i == (ArrayUtil2.length(packets) - 1));
            rtpPackets[i] = rtpPacket;
        }

        return new PacketizedVideoBuffer(width, height, packetBuffers, super.getOutputFormat(), rtpPackets);
    }

    @Override
    protected void doDestroy() {
    }

    @Override
    public String getLabel() {
        return "H.265 Packetizer";
    }

    @Override
    protected void doProcessFrame(MediaFrame<VideoFrameBuffer> sink, VideoFrameBuffer frame) {
        VideoFrameBuffer packetizedFrame = packetizeFrame(frame.getDataBuffer(), frame.getWidth(), frame.getHeight());
        if (packetizedFrame != null) {
            sink.setFrame(packetizedFrame);
            super.raiseFrame(sink);
        }
    }
}

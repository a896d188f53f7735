package lanvozo;

import fm.lanvozo.AudioFormat;

/**
 * Sends each encoded audio frame as one RTP payload (PCMA, DTMF events): the frame gets an RTP
 * header with the format's payload type and the frame's timestamp.
 */
public class AudioRtpPacketizer extends MediaPipe<DataBuffer> {
    private final AudioFormat outputFormat;

    public AudioRtpPacketizer(AudioFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public AudioFormat getOutputFormat() {
        return outputFormat;
    }

    @Override
    public String getLabel() {
        return "Basic Audio Packetizer";
    }

    @Override
    protected void doProcessFrame(MediaFrame<DataBuffer> frame, DataBuffer buffer) {
        RtpPacket2 rtpHeader = new RtpPacket2();
        rtpHeader.setPayloadType(outputFormat.getStaticPayloadType());
        rtpHeader.setTimestamp(frame.getTimestamp());
        frame.setRtpHeader(rtpHeader);
        raiseFrame(frame);
    }
}

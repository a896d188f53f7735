package lanvozo;

import fm.lanvozo.AudioFormat;

/**
 * Reads each RTP payload as one encoded audio frame at the packet's timestamp.
 */
public class AudioRtpDepacketizer extends MediaPipe<DataBuffer> {
    private final AudioFormat inputFormat;

    public AudioRtpDepacketizer(AudioFormat inputFormat) {
        this.inputFormat = inputFormat;
    }

    public AudioFormat getInputFormat() {
        return inputFormat;
    }

    @Override
    public String getLabel() {
        return "Basic Audio Depacketizer";
    }

    @Override
    protected void doProcessFrame(MediaFrame<DataBuffer> frame, DataBuffer buffer) {
        raiseFrame(new MediaFrame<DataBuffer>(buffer, frame.getRtpHeader().getTimestamp()));
    }
}

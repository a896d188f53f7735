package lanvozo;

import fm.lanvozo.AudioFormat;

/**
 * Reads each RTP payload of a packet frame back as the encoded audio it carries.
 */
public class AudioDepacketizer extends AudioProcessor {
    public AudioDepacketizer(AudioFormat inputFormat) {
        super(inputFormat);
    }

    @Override
    public String getLabel() {
        return "Basic Audio Depacketizer";
    }

    @Override
    protected void doProcessFrame(MediaFrame<FormatSource> frame, FormatSource packets) {
        frame.setFrame(new FormatSource(packets.getDataBuffers(), getOutputFormat()));
        raiseFrame(frame);
    }
}

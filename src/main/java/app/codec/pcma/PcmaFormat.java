package app.codec.pcma;

import fm.lanvozo.AudioConfig;
import fm.lanvozo.AudioFormat;

/**
 * A PCMA format.
 */
public class PcmaFormat extends AudioFormat {

    public PcmaFormat() {
        this(8000, 1);
    }

    public PcmaFormat(int clockRate, int channelCount) {
        super(AudioFormat.getPcmaName(), clockRate, channelCount);
        // 8 is the static RTP payload type assigned to PCMA.
        super.setStaticPayloadType(8);
    }

    public PcmaFormat(AudioConfig context) {
        this(context.getClockRate(), context.getChannelCount());
    }

    /**
     * Copies use the default config, not this instance's clock rate and channel count.
     */
    @Override
    protected AudioFormat createInstance() {
        return new PcmaFormat();
    }
}

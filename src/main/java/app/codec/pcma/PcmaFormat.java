package app.codec.pcma;

import audio.AudioFormatBase;
import fm.lanvozo.r0_2;
import fm.lanvozo.w0_2;

/**
 * A PCMA format.
 */
public class PcmaFormat extends AudioFormatBase {

    public PcmaFormat() {
        this(AudioFormatBase.getDefaultConfig());
    }

    public PcmaFormat(int ptime, int clockRate) {
        super(w0_2.getPcmaName(), ptime, clockRate);
        // 8 is the static RTP payload type assigned to PCMA.
        super.setStaticPayloadType(8);
    }

    public PcmaFormat(r0_2 context) {
        this(context.a(), context.c());
    }

    /**
     * Copies use the default config, not this instance's ptime and clock rate.
     */
    @Override
    protected w0_2 createInstance() {
        return new PcmaFormat();
    }
}

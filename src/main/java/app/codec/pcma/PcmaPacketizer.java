package app.codec.pcma;

import fm.lanvozo.p1_2;
import fm.lanvozo.r0_2;

/**
 * PCMA packetizer.
 */
public class PcmaPacketizer extends p1_2 {

    /**
     * Packets are written with a PCMA format built from the same context.
     */
    public PcmaPacketizer(r0_2 context) {
        super(new PcmaFormat(context));
    }

    @Override
    public String getLabel() {
        return "PCMA (G.711a) Packetizer";
    }
}

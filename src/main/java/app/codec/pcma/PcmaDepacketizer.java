package app.codec.pcma;

import fm.lanvozo.o1_2;
import fm.lanvozo.r0_2;

/**
 * PCMA depacketizer.
 */
public class PcmaDepacketizer extends o1_2 {

    /**
     * Packets are read with a PCMA format built from the same context.
     */
    public PcmaDepacketizer(r0_2 context) {
        super(new PcmaFormat(context));
    }

    @Override
    public String getLabel() {
        return "PCMA (G.711a) Depacketizer";
    }
}

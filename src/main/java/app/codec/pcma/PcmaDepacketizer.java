/*
 * Audio depacketizer for PCMA (G.711 A-law) whose format takes its clock rate and channel count
 * from the given AudioConfig.
 */
package app.codec.pcma;

import fm.lanvozo.AudioConfig;
import lanvozo.AudioDepacketizer;

/**
 * PCMA depacketizer.
 */
public class PcmaDepacketizer extends AudioDepacketizer {

    public PcmaDepacketizer(AudioConfig context) {
        super(new PcmaFormat(context));
    }

    @Override
    public String getLabel() {
        return "PCMA (G.711a) Depacketizer";
    }
}

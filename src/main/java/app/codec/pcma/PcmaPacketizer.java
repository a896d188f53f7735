/*
 * Audio packetizer for PCMA whose format takes its clock rate and channel count from the given
 * AudioConfig.
 */
package app.codec.pcma;

import fm.lanvozo.AudioConfig;
import lanvozo.AudioPacketizer;

/**
 * PCMA packetizer.
 */
public class PcmaPacketizer extends AudioPacketizer {

    public PcmaPacketizer(AudioConfig context) {
        super(new PcmaFormat(context));
    }

    @Override
    public String getLabel() {
        return "PCMA (G.711a) Packetizer";
    }
}

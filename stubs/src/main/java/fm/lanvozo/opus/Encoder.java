/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the native Opus audio encoder; encodes nothing here.
 */
package fm.lanvozo.opus;

import fm.lanvozo.AudioConfig;
import fm.lanvozo.AudioEncoder;

public class Encoder extends AudioEncoder {
    private final AudioConfig config;
    private int maxBitrate = -1;

    public Encoder(AudioConfig config) {
        this.config = config;
    }

    public AudioConfig getConfig() { return config; }

    /** In kbit/s; -1 leaves it to the encoder. */
    public int getMaxBitrate() { return maxBitrate; }

    public void setMaxBitrate(int maxBitrate) { this.maxBitrate = maxBitrate; }

    @Override
    public String getLabel() { return "Opus Encoder"; }
}

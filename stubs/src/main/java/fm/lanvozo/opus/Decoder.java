/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): the native Opus audio decoder; decodes nothing here.
 */
package fm.lanvozo.opus;

import fm.lanvozo.AudioConfig;
import fm.lanvozo.AudioDecoder;

public class Decoder extends AudioDecoder {
    private final AudioConfig config;

    public Decoder(AudioConfig config) {
        this.config = config;
    }

    public AudioConfig getConfig() { return config; }

    @Override
    public String getLabel() { return "Opus Decoder"; }
}

/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the native acoustic echo canceller; it removes nothing here.
 */
package fm.lanvozo.audioprocessing;

import fm.lanvozo.AecPipe;
import fm.lanvozo.AudioConfig;

public class AecProcessor extends AecPipe {
    private final AudioConfig config;
    private final int tailLength;

    /** tailLength: how far behind the speaker the microphone hears it, in milliseconds. */
    public AecProcessor(AudioConfig config, int tailLength) {
        this.config = config;
        this.tailLength = tailLength;
    }

    public AudioConfig getConfig() { return config; }

    public int getTailLength() { return tailLength; }

    @Override
    public String getLabel() { return "AEC Processor"; }
}

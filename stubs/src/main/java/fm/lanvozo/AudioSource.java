/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): a source of audio (a microphone).
 */
package fm.lanvozo;

public abstract class AudioSource extends MediaSource {
    private final AudioConfig config;

    protected AudioSource(AudioConfig config) {
        this.config = config;
    }

    public AudioConfig getConfig() { return config; }
}

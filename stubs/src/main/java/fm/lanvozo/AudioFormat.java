/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): an audio encoding by name (opus, pcm ...) with its clock rate and channels.
 */
package fm.lanvozo;

public class AudioFormat {
    public static final String OpusName = "opus";

    private final String name;
    private final AudioConfig config;

    public AudioFormat(String name, AudioConfig config) {
        this.name = name;
        this.config = config;
    }

    public String getName() { return name; }

    public AudioConfig getConfig() { return config; }
}

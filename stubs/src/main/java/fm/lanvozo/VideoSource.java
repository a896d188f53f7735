/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): a source of video (a camera).
 */
package fm.lanvozo;

public abstract class VideoSource extends MediaSource {
    private final VideoConfig config;

    protected VideoSource(VideoConfig config) {
        this.config = config;
    }

    public VideoConfig getConfig() { return config; }
}

/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): a capture size and frame rate.
 */
package fm.lanvozo;

public class VideoConfig {
    private final int width;
    private final int height;
    private final double frameRate;

    public VideoConfig(int width, int height, double frameRate) {
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }

    public double getFrameRate() { return frameRate; }
}

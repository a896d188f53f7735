/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in
 * src/main/java): a video encoding by name (VP8, VP9, H264 ...).
 */
package fm.lanvozo;

public class VideoFormat {
    public static final String Vp8Name = "VP8";
    public static final String Vp9Name = "VP9";
    public static final String H264Name = "H264";

    private final String name;

    public VideoFormat(String name) {
        this.name = name;
    }

    public String getName() { return name; }
}

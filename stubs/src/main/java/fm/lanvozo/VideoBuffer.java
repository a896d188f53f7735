/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the bytes of one encoded (or raw) video frame.
 */
package fm.lanvozo;

public class VideoBuffer {
    private final byte[] data;
    private final boolean keyFrame;

    public VideoBuffer(byte[] data, boolean keyFrame) {
        this.data = data;
        this.keyFrame = keyFrame;
    }

    public byte[] getData() { return data; }

    public boolean isKeyFrame() { return keyFrame; }
}

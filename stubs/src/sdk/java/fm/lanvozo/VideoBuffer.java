/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the bytes of one encoded (or raw) video frame.
 */
package fm.lanvozo;

import lanvozo.DataBuffer;
import lanvozo.MediaBuffer;

public class VideoBuffer extends MediaBuffer<VideoFormat, VideoBuffer> {
    private final boolean keyFrame;

    public VideoBuffer(DataBuffer[] dataBuffers, VideoFormat format, boolean keyFrame) {
        super(dataBuffers, format);
        this.keyFrame = keyFrame;
    }

    @Override
    protected VideoBuffer createInstance(DataBuffer[] dataBuffers, VideoFormat format) {
        return new VideoBuffer(dataBuffers, format, keyFrame);
    }

    /** The bytes of the data buffers, in order. */
    public byte[] getData() {
        byte[] data = new byte[getFootprint()];
        int at = 0;
        for (DataBuffer dataBuffer : getDataBuffers()) {
            byte[] bytes = dataBuffer.toByteArray();
            System.arraycopy(bytes, 0, data, at, bytes.length);
            at += bytes.length;
        }
        return data;
    }

    public boolean isKeyFrame() { return keyFrame; }
}

package fm.lanvozo;

import lanvozo.DataBuffer;
import lanvozo.MediaBuffer;

/**
 * The bytes of one encoded (or raw) video frame, in its data buffers, and whether it is a key frame.
 */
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

/*
 * Carries a video frame's bytes with its width, height and format between media pipes; all four
 * fields are final, set once by the constructor and only read back through the getters.
 */
package lanvozo;

import fm.lanvozo.VideoFormat;

/**
 * The bytes of one video frame with its size and format.
 */
public class VideoFrameBuffer {
    private final int width;
    private final int height;
    private final DataBuffer dataBuffer;
    private final VideoFormat format;

    public VideoFrameBuffer(int width, int height, DataBuffer dataBuffer, VideoFormat format) {
        this.width = width;
        this.height = height;
        this.dataBuffer = dataBuffer;
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Returns the held buffer itself, not a copy.
     */
    public DataBuffer getDataBuffer() {
        return dataBuffer;
    }

    public VideoFormat getFormat() {
        return format;
    }
}

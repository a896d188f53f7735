package lanvozo;

import fm.lanvozo.VideoFormat;

/**
 * Base of the video packetizers: a subclass replaces each frame's buffer with a
 * PacketizedVideoBuffer of RTP payloads in its output format and raises the frame.
 */
public abstract class VideoPacketizer extends MediaPipe<VideoFrameBuffer> {
    private final VideoFormat outputFormat;

    protected VideoPacketizer(VideoFormat outputFormat) {
        this.outputFormat = outputFormat;
    }

    public VideoFormat getOutputFormat() {
        return outputFormat;
    }
}

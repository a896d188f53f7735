/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): one video frame travelling down the pipeline: its buffer and its timestamp (the bundled fm/lanvozo/VideoFrame.java stays out of the build: its base, fm's Frame, stays out as the twin of the built lanvozo/BufferFrame, on a missing MediaBuffer and MediaFormat, and it needs a missing VideoBufferCollection).
 */
package fm.lanvozo;

public class VideoFrame {
    private final VideoBuffer buffer;
    private final long timestamp;

    /** timestamp: in the 90 kHz clock of video. */
    public VideoFrame(VideoBuffer buffer, long timestamp) {
        this.buffer = buffer;
        this.timestamp = timestamp;
    }

    public VideoBuffer getBuffer() { return buffer; }

    public long getTimestamp() { return timestamp; }
}

package lanvozo;

/**
 * A frame of audio: its buffers, one a format, with the frame's timing.
 */
public class AudioFrame extends BufferFrame<AudioBuffer, AudioBufferCollection, AudioFormat3, AudioFrame> {
    public AudioFrame() {
        super();
    }

    public AudioFrame(AudioBuffer buffer) {
        super(buffer);
    }

    @Override
    public AudioFrame createEmptyFrame() {
        return new AudioFrame();
    }

    @Override
    protected AudioBufferCollection createBufferCollection() {
        return new AudioBufferCollection();
    }
}

/*
 * MediaBuffer over AudioFormat3. createInstance lets the generic base build new AudioBuffers from
 * its buffers and format.
 */
package lanvozo;

/**
 * The audio data of one frame in one audio format.
 */
public class AudioBuffer extends MediaBuffer<AudioFormat3, AudioBuffer> {
    public AudioBuffer(DataBuffer[] dataBuffers, AudioFormat3 format) {
        super(dataBuffers, format);
    }

    public AudioBuffer(DataBuffer dataBuffer, AudioFormat3 format) {
        // A single buffer is wrapped in a one-element array.
        this(new DataBuffer[] { dataBuffer }, format);
    }

    @Override
    protected AudioBuffer createInstance(DataBuffer[] dataBuffers, AudioFormat3 format) {
        return new AudioBuffer(dataBuffers, format);
    }
}

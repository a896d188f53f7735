/*
 * Binds MediaBufferCollection to audio buffers; createArray supplies the typed AudioBuffer array.
 */
package lanvozo;

import java.util.ArrayList;

/**
 * The audio buffers of one frame.
 */
public class AudioBufferCollection extends MediaBufferCollection<AudioBuffer, AudioBufferCollection, AudioFormat3> {
    @Override
    protected AudioBuffer[] createArray(ArrayList<AudioBuffer> list) {
        return list.toArray(new AudioBuffer[0]);
    }
}

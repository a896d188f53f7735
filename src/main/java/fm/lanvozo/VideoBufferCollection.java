/*
 * Binds MediaBufferCollection to video buffers; createArray gives the typed VideoBuffer array that
 * an erased generic base cannot build.
 */
package fm.lanvozo;

import java.util.ArrayList;

import lanvozo.MediaBufferCollection;

/**
 * The video buffers of one frame.
 */
public class VideoBufferCollection extends MediaBufferCollection<VideoBuffer, VideoBufferCollection, VideoFormat> {
    @Override
    protected VideoBuffer[] createArray(ArrayList<VideoBuffer> list) {
        return list.toArray(new VideoBuffer[0]);
    }
}

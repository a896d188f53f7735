package lanvozo;

import java.util.ArrayList;

/**
 * The buffers of one frame, in the order they were added.
 */
public abstract class MediaBufferCollection<TBuffer extends MediaBuffer<TFormat, TBuffer>, TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormatBase<TFormat>> {
    private final ArrayList<TBuffer> buffers = new ArrayList<TBuffer>();

    protected abstract TBuffer[] createArray(ArrayList<TBuffer> list);

    public synchronized TBuffer[] getBuffers() {
        return createArray(buffers);
    }

    public synchronized void add(TBuffer buffer) {
        buffers.add(buffer);
    }

    public synchronized void clear() {
        buffers.clear();
    }

    /**
     * The first buffer, of whatever format; null when there is none.
     */
    public synchronized TBuffer acquire() {
        return buffers.isEmpty() ? null : buffers.get(0);
    }
}

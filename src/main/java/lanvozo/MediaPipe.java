package lanvozo;

import fm.lanvozo.MediaElement;

import java.util.ArrayList;

/**
 * A step of the SDK's media pipeline that takes frames in and raises frames to its handlers
 * (packetizers and depacketizers).
 */
public abstract class MediaPipe<TBuffer> extends MediaElement {
    private final ArrayList<EventHandler<MediaFrame<TBuffer>>> onFrame = new ArrayList<>();

    public void addOnFrame(EventHandler<MediaFrame<TBuffer>> handler) {
        onFrame.add(handler);
    }

    /**
     * A destroyed pipe lets frames pass no more.
     */
    public void processFrame(MediaFrame<TBuffer> frame) {
        if (!isDestroyed()) {
            doProcessFrame(frame, frame.getBuffer());
        }
    }

    protected abstract void doProcessFrame(MediaFrame<TBuffer> frame, TBuffer buffer);

    protected void raiseFrame(MediaFrame<TBuffer> frame) {
        for (EventHandler<MediaFrame<TBuffer>> handler : onFrame) {
            handler.invoke(frame);
        }
    }
}

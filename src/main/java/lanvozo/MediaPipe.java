package lanvozo;

import fm.lanvozo.MediaElement;

import java.util.ArrayList;

/**
 * A step of the SDK's media pipeline that takes frames in and raises frames to its handlers
 * (packetizers and depacketizers).
 */
public abstract class MediaPipe<TFrame> extends MediaElement {
    private final ArrayList<EventHandler<MediaFrame<TFrame>>> onFrame = new ArrayList<>();

    public void addOnFrame(EventHandler<MediaFrame<TFrame>> handler) {
        onFrame.add(handler);
    }

    /**
     * A destroyed pipe lets frames pass no more.
     */
    public void processFrame(MediaFrame<TFrame> frame) {
        if (!isDestroyed()) {
            doProcessFrame(frame, frame.getFrame());
        }
    }

    protected abstract void doProcessFrame(MediaFrame<TFrame> frame, TFrame buffer);

    protected void raiseFrame(MediaFrame<TFrame> frame) {
        for (EventHandler<MediaFrame<TFrame>> handler : onFrame) {
            handler.invoke(frame);
        }
    }
}

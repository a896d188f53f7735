/*
 * Stand-in for the bundled media SDK's media engine (not in either copy of the SDK in src/main/java): the end of a video pipeline (a view, a file): it takes frames of its input format unless disabled, and sends control frames back up.
 */
package fm.lanvozo;

import java.util.ArrayList;
import java.util.List;

public abstract class VideoSink extends MediaElement {
    private final List<IdentifiedAction> onDisabledChange = new ArrayList<>();
    private final List<Action1<ControlFrame>> onControlFrame = new ArrayList<>();
    private boolean disabled;
    private VideoFormat inputFormat;

    public VideoFormat getInputFormat() { return inputFormat; }

    public void setInputFormat(VideoFormat inputFormat) { this.inputFormat = inputFormat; }

    public boolean getDisabled() { return disabled; }

    public void setDisabled(boolean disabled) {
        if (this.disabled == disabled) return;
        this.disabled = disabled;
        for (IdentifiedAction action : new ArrayList<>(onDisabledChange)) action.invoke();
    }

    public void addOnDisabledChange(IdentifiedAction action) { onDisabledChange.add(action); }

    public void addOnControlFrame(Action1<ControlFrame> action) { onControlFrame.add(action); }

    protected void raiseControlFrame(ControlFrame frame) {
        for (Action1<ControlFrame> action : new ArrayList<>(onControlFrame)) action.invoke(frame);
    }

    /** Hands a frame to the sink; a destroyed sink drops it. */
    public void processFrame(VideoFrame frame) {
        if (!isDestroyed()) doProcessFrame(frame, frame.getLastBuffer());
    }

    protected void doProcessFrame(VideoFrame frame, VideoBuffer buffer) {
    }
}

/*
 * Records video frames to a Matroska file. The first frame that arrives while the sink is enabled
 * creates and starts a MatroskaRecorder, and each later frame is written to it along with its
 * timestamp. Disabling or destroying the sink stops the recorder, drops it and resets the start
 * and last timestamps to -1, so the next enabled frame opens a new recorder on the same path. All
 * recorder access runs under one lock object, so frame writes and stops can't interleave, and a
 * failed write raises a KeyFrameRequestControlFrame.
 */
package app.matroska;

import fm.lanvozo.IdentifiedAction;
import fm.lanvozo.KeyFrameRequestControlFrame;
import fm.lanvozo.VideoBuffer;
import fm.lanvozo.VideoFrame;
import fm.lanvozo.VideoSink;
import lanvozo.Action;
import lanvozo.Log;

import java.util.ArrayList;
import java.util.List;

public class MatroskaVideoSink extends VideoSink
{
    private String filePath;

    private MatroskaRecorder recorder;

    private long startTime;

    private String trackName;

    private long lastTimestamp;

    private List<Action> frameQueue = new ArrayList<Action>();

    private List<Action> eventQueue = new ArrayList<Action>();

    /**
     * Guards the recorder and the timestamps; it is held by doProcessFrame, doDestroy and
     * stopIfDisabled.
     */
    private Object lock;

    private Action stopCallback = null;

    private Action startCallback = null;

    public MatroskaVideoSink(String filePath)
    {
        super();
        this.lock = new Object();
        this.initialize(filePath);
    }

    /**
     * Callers hold the lock and have checked for a recorder. The recorder is nulled before the
     * stop callback runs, so the next enabled frame starts a fresh one.
     */
    private void stopRecorder()
    {
        this.recorder.stop();
        this.recorder = null;
        if (this.stopCallback != null)
        {
            this.stopCallback.invoke();
        }
        this.setStartTime(-1);
        this.setLastTimestamp(-1);
    }

    private void initialize(String filePath)
    {
        this.setFilePath(filePath);
        // On every change of the disabled state, the handler calls stopIfDisabled, which acts only
        // when the new state is disabled.
        super.addOnDisabledChange(new IdentifiedAction()
        {
                public String getId()
                {
                    return "fm.lanvozo.matroska.VideoSink.videoSinkOnDisabledChange";
                }

                public void invoke()
                {
                    MatroskaVideoSink.this.stopIfDisabled();
                }
            });
    }

    /**
     * Callers hold the lock. The first frame's timestamp becomes both the start and the last
     * timestamp, so a first frame stamped 9000 sets both to 9000.
     */
    private void startRecorder(VideoFrame frame)
    {
        this.recorder = new MatroskaRecorder(this.getFilePath(), super.getInputFormat());
        this.recorder.start();
        this.setTrackName(this.recorder.getTrackName());
        this.setStartTime(frame.getTimestamp());
        this.setLastTimestamp(frame.getTimestamp());
        if (this.startCallback != null)
        {
            this.startCallback.invoke();
        }
    }

    private void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    private void setTrackName(String trackName)
    {
        this.trackName = trackName;
    }

    private void setLastTimestamp(long lastTimestamp)
    {
        this.lastTimestamp = lastTimestamp;
    }

    private void setFilePath(String filePath)
    {
        this.filePath = filePath;
    }

    private void stopIfDisabled()
    {
        // The disabled flag is read outside the lock and the recorder inside it, so a frame
        // already being processed finishes before the stop runs.
        if (super.getDisabled())
        {
            synchronized (this.lock)
            {
                if (this.recorder != null)
                {
                    this.stopRecorder();
                }
            }
        }
    }

    public String getFilePath()
    {
        return filePath;
    }

    @Override
    protected void doDestroy()
    {
        synchronized (this.lock)
        {
            if (this.recorder != null)
            {
                this.stopRecorder();
            }
        }
    }

    public String getLabel()
    {
        return "Matroska Video Sink";
    }

    @Override
    protected void doProcessFrame(VideoFrame frame, VideoBuffer buffer)
    {
        synchronized (this.lock)
        {
            if (!super.getDisabled())
            {
                if (this.recorder == null)
                {
                    this.startRecorder(frame);
                }
                // isReady is checked on every frame, including the one that just started the
                // recorder; a frame that reaches a recorder that isn't ready is dropped with a
                // warning.
                if (this.recorder.isReady())
                {
                    // The last timestamp advances only on a successful write; on failure, the sink
                    // asks its source for a key frame instead.
                    if (this.recorder.write(buffer, frame.getTimestamp()))
                    {
                        this.setLastTimestamp(frame.getTimestamp());
                    }
                    else
                    {
                        super.raiseControlFrame(new KeyFrameRequestControlFrame());
                    }
                }
                else
                {
                    Log.warn("Cannot record. Recorder is not ready.");
                }
            }
        }
    }
}

/*
 * Collects video elements into a track and turns the frames they carry into raw-buffer and
 * raw-size events for listeners. addElement wires each element as it arrives: a branch relays its
 * child tracks' raw buffers here, a raw-format input or output becomes the single frame source,
 * and a first element that is a source forwards mute and state changes to the base notifications.
 * Frames from that source, or from child tracks when none is attached, pass through onRawBuffer
 * then onRawSize, which resolve a pending promise and fan out to the listener lists. destroy
 * removes the same subscriptions by callback id and empties the element list.
 */
package fm.lanvozo;

import lanvozo.ListUtil;

import lanvozo.ArrayUtil2;

import lanvozo.DataBuffer;

import java.util.ArrayList;
import java.util.List;

public class VideoTrack2 extends MediaTrack<VideoOutputSettings, VideoOutputCollection, VideoInput, VideoInputCollection, VideoElement, VideoSource, VideoSink, VideoPipe, VideoTrack2, VideoBranch, VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat> implements IVideoTrack  {
    /**
     * One-shot promise taken by the next non-null raw buffer; it is cleared under lock before
     * being resolved, so no later frame sees it.
     */
    private Promise<VideoBuffer> sink;
    /**
     * Set only through attachProcessFrameSource, which always follows detachFrameSources, so at
     * most one of this field and raiseFrameSource is non-null at a time.
     */
    private VideoInput processFrameSource;
    /**
     * While either frame source is set, buffers relayed from child tracks are dropped in
     * onTrackRawBuffer.
     */
    private VideoOutputSettings raiseFrameSource;

    /**
     * Each listener list pairs with an aggregate handler below that is created on the first add
     * and reset to null when a remove empties the list; a null handler makes the dispatch step
     * skip that list.
     */
    private List<Callback<VideoBuffer>> rawBufferListeners = new ArrayList<Callback<VideoBuffer>>();
    private List<Callback<Size>> rawSizeListeners = new ArrayList<Callback<Size>>();
    private List<Callback<Size>> rawSizeChangedListeners = new ArrayList<Callback<Size>>();
    private Callback<VideoBuffer> rawBufferHandler = null;
    private Callback<Size> rawSizeHandler = null;
    private Callback<Size> rawSizeChangedHandler = null;
    /**
     * Starting at 0x0 means the first frame with any non-zero size fires size-changed: a 640x480
     * frame replaces this and notifies, while a second 640x480 frame fires only the plain size
     * event.
     */
    private Size rawSize = new Size(0, 0);

    /**
     * Elements in insertion order; addElement appends after wiring, so an empty list there marks
     * the first element. The lock below guards only the hand-off of sink.
     */
    private ArrayList<VideoElement> branches = new ArrayList<VideoElement>();

    private Object lock = new Object();

    public VideoTrack2(VideoElement branch) {
        initBranch(branch);
    }

    public VideoTrack2(VideoTrack2[] branches) {
        // A non-null array is wrapped in one VideoBranch so the tracks' raw buffers are relayed
        // here; a null array leaves the track with no elements.
        initBranch(branches == null ? null : new VideoBranch(branches));
    }

    public VideoTrack2() {
        initBranch(null);
    }

    private void initBranch(VideoElement branch) {
        if (branch != null) {
            addElement(branch);
        }
    }
	
	private void onRawBuffer(VideoBuffer frame) {
        if (frame != null) {
            // The unlocked check skips locking when nothing is pending; the re-check under lock
            // lets only one concurrent caller take and clear the promise.
            if (sink != null) {
                PromiseBase toProcess = null;

                synchronized (lock) {
                    if (sink != null) {
                        toProcess = sink;
                        sink = null;
                    }
                }

                // A pending promise is resolved once, with a copy of the buffer.
                if (toProcess != null) {
                    DataBuffer[] dataBuffers = frame.getDataBuffers();

                    MediaBuffer clone = frame.clone();

                    // The clone gets a newly allocated array holding each data buffer's
                    // duplicate(), so the frame's own array is never handed out; a frame with 3
                    // data buffers yields a new 3-slot array.
                    DataBuffer[] duplicateableDataBuffers = new DataBuffer[ArrayUtil2.length(dataBuffers)];
                    for (int i = 0; i < ArrayUtil2.length(duplicateableDataBuffers); i++) {
                        duplicateableDataBuffers[i] = dataBuffers[i].duplicate();
                    }
                    clone.setDataBuffers(duplicateableDataBuffers);

                    toProcess.resolve(clone);
                }
            }
            // Buffer listeners receive the original frame, after the promise has been handled.
            if (rawBufferHandler != null) {
                rawBufferHandler.invoke(frame);
            }
        }
    }

    private void onRawSize(VideoBuffer frame) {
        if (frame != null) {
            int frameWidth = frame.getWidth();
            int frameHeight = frame.getHeight();

            // Width and height are compared separately, so 640x480 followed by 640x360 creates a
            // new Size and fires size-changed before the per-frame size event.
            if (rawSize == null || rawSize.getWidth() != frameWidth || rawSize.getHeight() != frameHeight) {
                rawSize = new Size(frameWidth, frameHeight);

                if (rawSizeChangedHandler != null) {
                    rawSizeChangedHandler.invoke(rawSize);
                }
            }

            // Fires on every non-null frame, changed or not, always with the stored rawSize
            // instance.
            if (rawSizeHandler != null) {
                rawSizeHandler.invoke(rawSize);
            }
        }
    }

    /**
     * Both the input and output frame callbacks route here; the promise and buffer listeners are
     * served before the size is updated.
     */
    private void onProcessFrame(VideoFrame frame) {
        VideoBuffer rawFrame = frame.getBuffer();
        onRawBuffer(rawFrame);
        onRawSize(rawFrame);
    }

    private void onSourceMuted() {
        super.notifyMuted();
    }

    /**
     * Only Started and Stopped are forwarded; any other state is ignored.
     */
    private void onSourceStateChange(VideoSource source) {
	    MediaSourceState state = source.getState();
        if (state == MediaSourceState.Started) {
            super.notifyStarted();
        }
        else if (state == MediaSourceState.Stopped) {
            super.notifyStopped();
        }
    }

    private void onSourceUnmuted() {
        super.notifyUnmuted();
    }

    /**
     * Child-track buffers count only while this track has no raw frame source of its own;
     * otherwise only the frame source's frames reach listeners.
     */
    private void onTrackRawBuffer(VideoBuffer frame) {
        if (processFrameSource == null && raiseFrameSource == null) {
            onRawBuffer(frame);
            onRawSize(frame);
        }
    }

    /**
     * The callback carries a fixed id, the same one detachFrameSources and destroy pass with their
     * own new callback instances when removing it.
     */
    private void attachProcessFrameSource(VideoInput source) {
        processFrameSource = source;
        source.addOnProcessFrame(new IdentifiedCallback<VideoFrame>() {
            @Override
            public void invoke(VideoFrame videoFrame) {
                onProcessFrame(videoFrame);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
            }
        });
    }

    /**
     * Shares the input path's id and handler, so raised frames take the same route through
     * onProcessFrame.
     */
    private void attachRaiseFrameSource(VideoOutputSettings source) {
        raiseFrameSource = source;
        source.addOnRaiseFrame(new IdentifiedCallback<VideoFrame>() {
            @Override
            public void invoke(VideoFrame videoFrame) {
                onProcessFrame(videoFrame);
            }

            @Override
            public String getId() {
                return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
            }
        });
    }

    /**
     * Clears both fields, so the element attached next becomes the only frame source.
     */
    private void detachFrameSources() {
        if (processFrameSource != null) {
            processFrameSource.removeOnProcessFrame(new IdentifiedCallback<VideoFrame>() {
                @Override
                public void invoke(VideoFrame videoFrame) {
                    onProcessFrame(videoFrame);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
                }
            });
            processFrameSource = null;
        }
        if (raiseFrameSource != null) {
            raiseFrameSource.removeOnRaiseFrame(new IdentifiedCallback<VideoFrame>() {
                @Override
                public void invoke(VideoFrame videoFrame) {
                    onProcessFrame(videoFrame);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
                }
            });
            raiseFrameSource = null;
        }
    }

    @Override
    public VideoElement[] getElements() {
        // Returns a new array on each call, so changing it leaves the element list untouched.
        return branches.toArray(new VideoElement[0]);
    }

    /**
     * These predicates test only the runtime type, so one element may satisfy several of them,
     * such as an input that is also a source.
     */
    @Override
    protected boolean isBranch(VideoElement branch) {
        return branch instanceof VideoBranch;
    }

    @Override
    protected boolean isInput(VideoElement branch) {
        return branch instanceof VideoInput;
    }

    @Override
    protected boolean isOutput(VideoElement branch) {
        return branch instanceof VideoOutputSettings;
    }

    @Override
    protected boolean isSink(VideoElement branch) {
        return branch instanceof VideoSink;
    }

    @Override
    protected boolean isSource(VideoElement branch) {
        return branch instanceof VideoSource;
    }

    @Override
    protected boolean isContext(VideoElement branch) {
        return branch instanceof Context2;
    }

    void removeRawBufferListener(Callback<VideoBuffer> callback) {
        // An IdentifiedCallback is swapped for the registered listener with the same id, so a new
        // instance with that id removes the original. Removing an absent callback changes nothing,
        // and exceptions from remove are swallowed.
        if (callback instanceof IdentifiedCallback) {
            Callback existingHandler = StringUtils.findById(rawBufferListeners, ((IdentifiedCallback) callback).getId());
            if (existingHandler != null) {
                callback = existingHandler;
            }
        }

        try {
            rawBufferListeners.remove(callback);
        }
        catch (Exception ex) {
        }

        if (rawBufferListeners.size() == 0) {
            rawBufferHandler = null;
        }
    }

    /**
     * Same id lookup and empty-list reset as removeRawBufferListener, applied to the size
     * listeners and rawSizeHandler.
     */
    public void removeRawSizeListener(Callback<Size> callback) {
        if (callback instanceof IdentifiedCallback) {
            Callback existingHandler = StringUtils.findById(rawSizeListeners, ((IdentifiedCallback) callback).getId());
            if (existingHandler != null) {
                callback = existingHandler;
            }
        }

        try {
            rawSizeListeners.remove(callback);
        } catch (Exception e) {
        }

        if (rawSizeListeners.size() == 0) {
            rawSizeHandler = null;
        }
    }

    /**
     * Same scheme again, for the size-changed listeners and their handler.
     */
    public void removeRawSizeChangedListener(Callback<Size> callback) {
        if (callback instanceof IdentifiedCallback) {
            Callback existingHandler = StringUtils.findById(rawSizeChangedListeners, ((IdentifiedCallback) callback).getId());
            if (existingHandler != null) {
                callback = existingHandler;
            }
        }

        try {
            rawSizeChangedListeners.remove(callback);
        } catch (Exception e) {
        }

        if (rawSizeChangedListeners.size() == 0) {
            rawSizeChangedHandler = null;
        }
    }

    /**
     * Visits every element, not only the first, and removes any subscription addElement may have
     * made by passing a new callback with the same id; the base destroy runs after all elements
     * have been visited.
     */
    @Override
    public boolean destroy() {
        for (VideoElement branch : branches) {
            if (branch instanceof VideoBranch) {
                VideoBranch videoBranch = (VideoBranch)branch;
                VideoTrack2[] videoTracks = videoBranch.getTracks();
                for (VideoTrack2 track : videoTracks) {
                    // removeRawBufferListener matches this new instance by id, so it removes the
                    // listener addElement registered on the child track.
                    track.removeRawBufferListener(new IdentifiedCallback<VideoBuffer>() {
                        @Override
                        public void invoke(VideoBuffer buffer) {
                            onTrackRawBuffer(buffer);
                        }

                        @Override
                        public String getId() {
                            return "fm.lanvozo.VideoTrack.trackOnRawBuffer";
                        }
                    });
                }
            }
            if (branch instanceof VideoInput) {
                ((VideoInput)branch).removeOnProcessFrame(new IdentifiedCallback<VideoFrame>() {
                    @Override
                    public void invoke(VideoFrame videoFrame) {
                        onProcessFrame(videoFrame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
                    }
                });
            }
            if (branch instanceof VideoOutputSettings) {
                ((VideoOutputSettings)branch).removeOnRaiseFrame(new IdentifiedCallback<VideoFrame>() {
                    @Override
                    public void invoke(VideoFrame videoFrame) {
                        onProcessFrame(videoFrame);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
                    }
                });
            }
            if (branch instanceof VideoSource) {
                VideoSource videoSource = (VideoSource)branch;
                videoSource.removeOnMuted(new IdentifiedAction() {
                    @Override
                    public String getId() {
                        return "fm.lanvozo.VideoTrack.sourceOnMuted";
                    }

                    @Override
                    public void invoke() {
                        onSourceMuted();
                    }
                });
                videoSource.removeOnUnmuted(new IdentifiedAction() {
                    @Override
                    public String getId() {
                        return "fm.lanvozo.VideoTrack.sourceOnUnmuted";
                    }

                    @Override
                    public void invoke() {
                        onSourceUnmuted();
                    }
                });
                videoSource.removeOnStateChange(new IdentifiedCallback<VideoSource>() {
                    @Override
                    public void invoke(VideoSource videoSource) {
                        onSourceStateChange(videoSource);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.VideoTrack.sourceOnStateChange";
                    }
                });
            }
        }

        boolean destroyed = super.destroy();
        // Cleared whatever super.destroy returned.
        branches.clear();
        return destroyed;
    }

    @Override
    protected void addElement(VideoElement branch) {
        // A branch only relays its child tracks' buffers; it never takes the input or output path
        // here.
        if (branch instanceof VideoBranch) {
            VideoBranch videoBranch = (VideoBranch)branch;
            VideoTrack2[] videoTracks = videoBranch.getTracks();
            for (VideoTrack2 track : videoTracks) {
                track.addRawBufferListener(new IdentifiedCallback<VideoBuffer>() {
                    @Override
                    public void invoke(VideoBuffer buffer) {
                        onTrackRawBuffer(buffer);
                    }

                    @Override
                    public String getId() {
                        return "fm.lanvozo.VideoTrack.trackOnRawBuffer";
                    }
                });
            }
        } else {
            if (branch instanceof VideoInput) {
                VideoInput videoSource = (VideoInput) branch;
                VideoFormat format = videoSource.getInputFormat();
                // Only raw formats qualify; a null or non-raw format leaves the current frame
                // source in place.
                if (format != null && format.isRaw()) {
                    detachFrameSources();
                    attachProcessFrameSource(videoSource);
                }
            }
            // Checked after the input case, so an element that is both a raw input and a raw
            // output ends up attached as the output.
            if (branch instanceof VideoOutputSettings) {
                VideoOutputSettings videoSource = (VideoOutputSettings) branch;
                VideoFormat format = videoSource.getOutputFormat();
                if (format != null && format.isRaw()) {
                    detachFrameSources();
                    attachRaiseFrameSource(videoSource);
                }
            }
        }

        // Mute and state forwarding is wired only when the first element added is a source; a
        // source added later gets no such subscription.
        if (ListUtil.size(branches) == 0 && branch instanceof VideoSource) {
            VideoSource videoSource = (VideoSource)branch;
            videoSource.addOnMuted(new IdentifiedAction() {
                @Override
                public String getId() {
                    return "fm.lanvozo.VideoTrack.sourceOnMuted";
                }

                @Override
                public void invoke() {
                    onSourceMuted();
                }
            });
            videoSource.addOnUnmuted(new IdentifiedAction() {
                @Override
                public String getId() {
                    return "fm.lanvozo.VideoTrack.sourceOnUnmuted";
                }

                @Override
                public void invoke() {
                    onSourceUnmuted();
                }
            });
            videoSource.addOnStateChange(new IdentifiedCallback<VideoSource>() {
                @Override
                public void invoke(VideoSource videoSource) {
                    onSourceStateChange(videoSource);
                }

                @Override
                public String getId() {
                    return "fm.lanvozo.VideoTrack.sourceOnStateChange";
                }
            });
        }
        // Appended last, so the size check above sees the list without this element.
        branches.add(branch);
    }

    /**
     * Null callbacks are ignored; duplicates are kept, so a callback added twice runs twice per
     * frame and needs two removes.
     */
    void addRawBufferListener(Callback<VideoBuffer> callback) {
        if (callback != null) {
            if (rawBufferHandler == null) {
                rawBufferHandler = new Callback<VideoBuffer>() {
                    @Override
                    public void invoke(VideoBuffer frame) {
                        // Dispatch iterates a copy, so a listener may add or remove listeners
                        // mid-call without disturbing the loop.
                        List<Callback<VideoBuffer>> clonedListeners = new ArrayList<Callback<VideoBuffer>>(rawBufferListeners);
                        for (Callback listener : clonedListeners) {
                            listener.invoke(frame);
                        }
                    }
                };
            }

            try {
                rawBufferListeners.add(callback);
            }
            catch (Exception ex) {
                // A failed add is logged and otherwise ignored; the aggregate handler may already
                // exist by then.
                Log2.fatal("Could not attach event listener.", ex);
            }
        }
    }

    /**
     * Same lazy handler and copy-on-dispatch scheme as addRawBufferListener, for the per-frame
     * size event.
     */
    public void addRawSizeListener(Callback<Size> callback) {
        if (callback != null) {
            if (rawSizeHandler == null) {
                rawSizeHandler = new Callback<Size>() {
                    @Override
                    public void invoke(Size size) {
                        List<Callback<Size>> clonedListeners = new ArrayList<Callback<Size>>(rawSizeListeners);
                        for (Callback listener : clonedListeners) {
                            listener.invoke(size);
                        }
                    }
                };
            }

            try {
                rawSizeListeners.add(callback);
            } catch (Exception e) {
                Log2.fatal("Could not attach event listener.", e);
            }
        }
    }

    /**
     * Same scheme, for the event raised only when width or height differ from the last frame.
     */
    public void addRawSizeChangedListener(Callback<Size> callback) {
        if (callback != null) {
            if (rawSizeChangedHandler == null) {
                rawSizeChangedHandler = new Callback<Size>() {
                    @Override
                    public void invoke(Size size) {
                        List<Callback<Size>> clonedListeners = new ArrayList<Callback<Size>>(rawSizeChangedListeners);
                        for (Callback listener : clonedListeners) {
                            listener.invoke(size);
                        }
                    }
                };
            }

            try {
                rawSizeChangedListeners.add(callback);
            } catch (Exception e) {
                Log2.fatal("Could not attach event listener.", e);
            }
        }
    }

    @Override
    protected VideoInput[] toInputArray(ArrayList<VideoInput> processFrameSources) {
        return processFrameSources.toArray(new VideoInput[0]);
    }

    @Override
    protected VideoOutputSettings[] toOutputArray(ArrayList<VideoOutputSettings> raiseFrameSources) {
        return raiseFrameSources.toArray(new VideoOutputSettings[0]);
    }

    @Override
    protected VideoBranch createBranch(VideoTrack2[] branches) {
        return new VideoBranch(branches);
    }
}

/*
 * Gathers video sources and republishes the frames they produce as raw-buffer, size and
 * size-changed events. addSource wires each source: a branch feeds in frames from its child tracks
 * through their raw-buffer listeners, a process-frame or raise-frame source with a valid format
 * becomes the one hooked frame source, and a sink added first drives this track's mute, unmute,
 * start and stop. Each frame goes through dispatchRawBuffer and then dispatchRawSize. Frames from
 * child tracks are forwarded only while no frame source is hooked. destroy detaches everything by
 * passing fresh callbacks that carry the ids used at registration, then clears the sources.
 */
package lanvozo;

import fm.lanvozo.IdentifiedCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents a single video track.
 */
public class VideoTrackGroup extends TrackBase<RaiseFrameSource, FrameSource, ProcessFrameSource, SourceOutput, TrackSource, VideoTrackSink, EncodedSource, BranchBase, VideoTrackGroup, VideoBranch, ProcessedFrame, RawFrame, BufferCollection, VideoFormat> implements Marker {


    /**
     * One-shot receiver for the next frame: completed with a copy of that frame and then cleared.
     * It is read and cleared under lock.
     */
    private Promise<RawFrame> bufferSink;
    private ProcessFrameSource processFrameSource;
    private RaiseFrameSource raiseFrameSource;
    /**
     * Listener lists, each served by a dispatcher that is created on the first add and dropped
     * when the list empties, so dispatching does no listener work while nobody listens.
     */
    private List<EventHandler<RawFrame>> rawBufferListeners = new ArrayList<EventHandler<RawFrame>>();
    private List<EventHandler<PreferredSize>> sizeListeners = new ArrayList<EventHandler<PreferredSize>>();
    private List<EventHandler<PreferredSize>> sizeChangedListeners = new ArrayList<EventHandler<PreferredSize>>();
    private EventHandler<RawFrame> rawBufferDispatcher = null;
    private EventHandler<PreferredSize> sizeDispatcher = null;
    private EventHandler<PreferredSize> sizeChangedDispatcher = null;
    /**
     * Starts at 0x0, so the first frame of any nonzero size counts as a size change.
     */
    private PreferredSize currentSize = new PreferredSize(0, 0);
    private ArrayList<TrackSource> sources = new ArrayList<TrackSource>();
    private Object lock = new Object();

    public VideoTrackGroup() {
        // A null source adds nothing, so this group starts with no sources.
        this.initSource(null);
    }

    private void hookRaiseFrameSource(RaiseFrameSource raiseFrameSource) {
        this.raiseFrameSource = raiseFrameSource;
        // The id is shared with the removal calls in unhookFrameSources and destroy, which pass
        // new instances carrying the same id.
        this.raiseFrameSource.addOnRaiseFrame(new IdentifiedCallback<ProcessedFrame>() {

            public void invoke(ProcessedFrame processedFrame) {
                VideoTrackGroup.this.onFrameProcessed(processedFrame);
            }

            public String getId() {
                return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
            }
        });
    }

    private void hookProcessFrameSource(ProcessFrameSource processFrameSource) {
        this.processFrameSource = processFrameSource;
        this.processFrameSource.addOnProcessFrame(new IdentifiedCallback<ProcessedFrame>() {

            public void invoke(ProcessedFrame processedFrame) {
                VideoTrackGroup.this.onFrameProcessed(processedFrame);
            }

            public String getId() {
                return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
            }
        });
    }

    /**
     * Clears both hooked-source fields. addSource calls this before hooking a new source, so at
     * most one frame source stays hooked, and onTrackRawBuffer resumes forwarding child frames
     * while both fields are null.
     */
    private void unhookFrameSources() {
        if (this.processFrameSource != null) {
            this.processFrameSource.removeOnProcessFrame(new IdentifiedCallback<ProcessedFrame>() {

                public void invoke(ProcessedFrame processedFrame) {
                    VideoTrackGroup.this.onFrameProcessed(processedFrame);
                }

                public String getId() {
                    return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
                }
            });
            this.processFrameSource = null;
        }
        if (this.raiseFrameSource != null) {
            this.raiseFrameSource.removeOnRaiseFrame(new IdentifiedCallback<ProcessedFrame>() {

                public void invoke(ProcessedFrame processedFrame) {
                    VideoTrackGroup.this.onFrameProcessed(processedFrame);
                }

                public String getId() {
                    return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
                }
            });
            this.raiseFrameSource = null;
        }
    }

    /**
     * Initializes a new instance.
     * @param source A video track source.
     */
    public VideoTrackGroup(TrackSource source) {
        this.initSource(source);
    }

    /**
     * Initializes a new instance.
     * @param sources An array of video tracks.
     */
    public VideoTrackGroup(VideoTrackGroup[] sources) {
        // The tracks are wrapped in one VideoBranch; a null array adds no source.
        this.initSource((sources != null) ? new VideoBranch(sources) : null);
    }

    private void initSource(TrackSource value) {
        if (value != null) {
            this.addSource(value);
        }
    }

    private void dispatchRawBuffer(RawFrame frame) {
        if (frame != null) {
            // Unlocked fast check; the field is read again under the lock before use.
            if (this.bufferSink != null) {
                Promise<RawFrame> bufferSinkNative = null;
                // Reads and clears the receiver in one locked step, so when frames arrive on
                // several threads only one of them completes it.
                synchronized (lock) {
                    bufferSinkNative = this.bufferSink;
                    if (bufferSinkNative != null) {
                        this.bufferSink = null;
                    } else {
                        bufferSinkNative = null;
                    }
                }
                if (bufferSinkNative != null) {
                    DataBuffer[] buffers = frame.getDataBuffers();

                    // The receiver gets a clone whose data buffers are replaced by copy() results,
                    // while the listeners below still get the original frame.
                    RawFrameCopy frameCopy = frame.clone();

                    DataBuffer[] clonedBuffers = new DataBuffer[ArrayUtil2.length(buffers)];
                    for (int i = 0; i < ArrayUtil2.length(clonedBuffers); i++) {
                        clonedBuffers[i] = buffers[i].copy();
                    }

                    frameCopy.setDataBuffers(clonedBuffers);

                    bufferSinkNative.complete(frameCopy);
                }
            }
            // Listeners run even when the receiver took this frame.
            if (this.rawBufferDispatcher != null) {
                this.rawBufferDispatcher.invoke(frame);
            }
        }
    }

    /**
     * Size-changed fires only when the dimensions differ from the last recorded size, while size
     * listeners fire on every frame. Example: frames of 640x480, 640x480 and 1280x720 give three
     * size events and two size-changed events, the first because currentSize began at 0x0.
     */
    private void dispatchRawSize(RawFrame frame) {
        if (frame != null) {
            int width = frame.getWidth();
            int height = frame.getHeight();
            if (this.currentSize == null || this.currentSize.getWidth() != width || this.currentSize.getHeight() != height) {
                PreferredSize size = this.currentSize = new PreferredSize(width, height);
                if (this.sizeChangedDispatcher != null) {
                    this.sizeChangedDispatcher.invoke(size);
                }
            }
            if (this.sizeDispatcher != null) {
                this.sizeDispatcher.invoke(this.currentSize);
            }
        }
    }

    /**
     * Buffer events come before size events for the same frame.
     */
    private void onFrameProcessed(ProcessedFrame frame) {
        RawFrame rawFrame = frame.getFrame();
        this.dispatchRawBuffer(rawFrame);
        this.dispatchRawSize(rawFrame);
    }

    protected VideoBranch createBranch(VideoTrackGroup[] tracks) {
        return new VideoBranch(tracks);
    }

    public TrackSource[] getSources() {
        // Returns a new array, so changing it does not change this group's sources.
        return this.sources.toArray(new TrackSource[0]);
    }

    protected boolean isBranch(TrackSource source) {
        return source instanceof VideoBranch;
    }

    protected boolean isProcessFrameSource(TrackSource source) {
        return source instanceof ProcessFrameSource;
    }

    protected boolean isRaiseFrameSource(TrackSource source) {
        return source instanceof RaiseFrameSource;
    }

    protected boolean isEncodedSource(TrackSource source) {
        return source instanceof EncodedSource;
    }

    protected boolean isSink(TrackSource source) {
        return source instanceof VideoTrackSink;
    }

    protected boolean isVideoStream(TrackSource source) {
        return source instanceof VideoStream;
    }

    private void onSourceMuted() {
        super.mute();
    }

    /**
     * Only Started and Stopped are forwarded to the base class; any other state is ignored.
     */
    private void onSourceStateChanged(VideoTrackSink source) {
        TrackState state = source.getState();
        if (state == TrackState.Started) {
            super.start();
        } else if (state == TrackState.Stopped) {
            super.stop();
        }
    }

    private void onSourceUnmuted() {
        super.unmute();
    }

    private void onTrackRawBuffer(RawFrame frame) {
        // While a frame source is hooked, its frames reach listeners through onFrameProcessed and
        // frames from child tracks are dropped here.
        if (this.processFrameSource == null && this.raiseFrameSource == null) {
            // if the source did not provide a raw sink, forward each buffer we get along.
            this.dispatchRawBuffer(frame);
            this.dispatchRawSize(frame);
        }
    }

    /**
     * addSource calls this on each child track of a branch, so a parent group hears the child's
     * frames.
     */
    void addRawBufferListener(EventHandler<RawFrame> listener) {
        if (listener != null) {
            if (this.rawBufferDispatcher == null) {
                this.rawBufferDispatcher = new EventHandler<RawFrame>() {

                    public void invoke(RawFrame frame) {
                        // Iterates a copy of the list, so a listener may add or remove listeners
                        // during dispatch without breaking the loop.
                        ArrayList<EventHandler<RawFrame>> listenersClone = new ArrayList<EventHandler<RawFrame>>(VideoTrackGroup.this.rawBufferListeners);
                        for (EventHandler<RawFrame> eventHandler : listenersClone) {
                            eventHandler.invoke(frame);
                        }
                    }
                };
            }
            try {
                // Null is ignored but duplicates are not: the same listener added twice is invoked
                // twice per frame.
                this.rawBufferListeners.add(listener);
            } catch (Exception e) {
                Log.error("Could not attach event listener.", e);
            }
        }
    }

    /**
     * Same lazy dispatcher and copy-on-dispatch as the raw-buffer listeners; listeners get
     * currentSize on every frame.
     */
    public void addSizeListener(EventHandler<PreferredSize> listener) {
        if (listener != null) {
            if (this.sizeDispatcher == null) {
                this.sizeDispatcher = new EventHandler<PreferredSize>() {

                    public void invoke(PreferredSize size) {
                        ArrayList<EventHandler<PreferredSize>> listenersClone = new ArrayList<EventHandler<PreferredSize>>(VideoTrackGroup.this.sizeListeners);
                        for (EventHandler<PreferredSize> eventHandler : listenersClone) {
                            eventHandler.invoke(size);
                        }
                    }
                };
            }
            try {
                this.sizeListeners.add(listener);
            } catch (Exception e) {
                Log.error("Could not attach event listener.", e);
            }
        }
    }

    /**
     * Listeners are called only when a frame's dimensions differ from the previous frame's.
     */
    public void addSizeChangedListener(EventHandler<PreferredSize> listener) {
        if (listener != null) {
            if (this.sizeChangedDispatcher == null) {
                this.sizeChangedDispatcher = new EventHandler<PreferredSize>() {

                    public void invoke(PreferredSize size) {
                        ArrayList<EventHandler<PreferredSize>> listenersClone = new ArrayList<EventHandler<PreferredSize>>(VideoTrackGroup.this.sizeChangedListeners);
                        for (EventHandler<PreferredSize> eventHandler : listenersClone) {
                            eventHandler.invoke(size);
                        }
                    }
                };
            }
            try {
                this.sizeChangedListeners.add(listener);
            } catch (Exception e) {
                Log.error("Could not attach event listener.", e);
            }
        }
    }

    @Override
    protected ProcessFrameSource[] toProcessFrameSources(ArrayList<ProcessFrameSource> sources) {
        return sources.toArray(new ProcessFrameSource[0]);
    }

    protected RaiseFrameSource[] toRaiseFrameSources(ArrayList<RaiseFrameSource> sources) {
        return sources.toArray(new RaiseFrameSource[0]);
    }

    void removeRawBufferListener(EventHandler<RawFrame> listener) {
        // An IdentifiedCallback is matched by id, so a new instance with the same id removes the
        // registered one. Without a match, the listener itself is removed by equality.
        if (listener instanceof IdentifiedCallback) {
            EventHandler<RawFrame> found = ObjectUtil.findById(this.rawBufferListeners, ((IdentifiedCallback<RawFrame>)listener).getId());
            if (found != null) {
                listener = found;
            }
        }
        try {
            // ArrayList.remove drops only the first equal entry, so a listener added twice needs
            // two removals; failures are ignored.
            this.rawBufferListeners.remove(listener);
        } catch (Exception e) {

        }
        // Dropping the dispatcher once the list is empty makes dispatchRawBuffer skip listener
        // work.
        if (this.rawBufferListeners.size() == 0) {
            this.rawBufferDispatcher = null;
        }
    }

    /**
     * Matches IdentifiedCallback listeners by id like removeRawBufferListener, and drops the size
     * dispatcher when no listeners remain.
     */
    public void removeSizeListener(EventHandler<PreferredSize> listener) {
        if (listener instanceof IdentifiedCallback) {
            EventHandler<PreferredSize> found = ObjectUtil.findById(this.sizeListeners, ((IdentifiedCallback<PreferredSize>)listener).getId());
            if (found != null) {
                listener = found;
            }
        }
        try {
            this.sizeListeners.remove(listener);
        } catch (Exception e) {

        }
        if (this.sizeListeners.size() == 0) {
            this.sizeDispatcher = null;
        }
    }

    /**
     * Same id matching and dispatcher drop for size-changed listeners.
     */
    public void removeSizeChangedListener(EventHandler<PreferredSize> listener) {
        if (listener instanceof IdentifiedCallback) {
            EventHandler<PreferredSize> found = ObjectUtil.findById(this.sizeChangedListeners, ((IdentifiedCallback<PreferredSize>)listener).getId());
            if (found != null) {
                listener = found;
            }
        }
        try {
            this.sizeChangedListeners.remove(listener);
        } catch (Exception e) {

        }
        if (this.sizeChangedListeners.size() == 0) {
            this.sizeChangedDispatcher = null;
        }
    }

    /**
     * Undoes the registrations made in addSource for each source, then destroys the base and
     * clears the sources. The sink handlers are removed from every sink source, not only the first
     * one added.
     */
    public boolean destroy() {
        Iterator<TrackSource> sourcesIterator = this.sources.iterator();
        while (sourcesIterator.hasNext()) {
            TrackSource source = sourcesIterator.next();
            if (source instanceof VideoBranch) {
                VideoBranch branch = (VideoBranch)source;
                VideoTrackGroup[] tracks = branch.getTracks();
                for (VideoTrackGroup track : tracks) {
                    // removeRawBufferListener finds the registered callback by this id, so this
                    // new instance removes the one added in addSource.
                    track.removeRawBufferListener(new IdentifiedCallback<RawFrame>() {
                        public void invoke(RawFrame frame) {
                            VideoTrackGroup.this.onTrackRawBuffer(frame);
                        }

                        public String getId() {
                            return "fm.lanvozo.VideoTrack.trackOnRawBuffer";
                        }
                    });
                }
            }
            if (source instanceof ProcessFrameSource) {
                ProcessFrameSource processFrameSource = (ProcessFrameSource)source;
                processFrameSource.removeOnProcessFrame(new IdentifiedCallback<ProcessedFrame>() {

                    public void invoke(ProcessedFrame processedFrame) {
                        VideoTrackGroup.this.onFrameProcessed(processedFrame);
                    }

                    public String getId() {
                        return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
                    }
                });
            }
            if (source instanceof RaiseFrameSource) {
                RaiseFrameSource raiseFrameSource = (RaiseFrameSource)source;
                raiseFrameSource.removeOnRaiseFrame(new IdentifiedCallback<ProcessedFrame>() {

                    public void invoke(ProcessedFrame processedFrame) {
                        VideoTrackGroup.this.onFrameProcessed(processedFrame);
                    }

                    public String getId() {
                        return "fm.lanvozo.VideoTrack.rawSizeOnProcessFrame";
                    }
                });
            }
            if (source instanceof VideoTrackSink) {
                VideoTrackSink mediaSource = (VideoTrackSink)source;
                mediaSource.removeOnMuted(new EventListener() {

                    public String getId() {
                        return "fm.lanvozo.VideoTrack.sourceOnMuted";
                    }

                    public void invoke() {
                        VideoTrackGroup.this.onSourceMuted();
                    }
                });
                mediaSource.removeOnUnmuted(new EventListener() {

                    public String getId() {
                        return "fm.lanvozo.VideoTrack.sourceOnUnmuted";
                    }

                    public void invoke() {
                        VideoTrackGroup.this.onSourceUnmuted();
                    }
                });
                mediaSource.removeOnStateChange(new IdentifiedCallback<VideoTrackSink>() {
                    public void invoke(VideoTrackSink source) {
                        VideoTrackGroup.this.onSourceStateChanged(source);
                    }

                    public String getId() {
                        return "fm.lanvozo.VideoTrack.sourceOnStateChange";
                    }
                });
            }
        }

        // Sources are cleared only after the base class has been destroyed.
        boolean result = super.destroy();
        this.sources.clear();
        return result;
    }

    protected void addSource(TrackSource source) {
        if (source instanceof VideoBranch) {
            VideoBranch branch = (VideoBranch)source;
            // Each child track's raw frames reach onTrackRawBuffer; the branch itself hooks no
            // frame source.
            VideoTrackGroup[] tracks = branch.getTracks();
            for (VideoTrackGroup track : tracks) {
                track.addRawBufferListener(new IdentifiedCallback<RawFrame>() {
                    public void invoke(RawFrame frame) {
                        VideoTrackGroup.this.onTrackRawBuffer(frame);
                    }

                    public String getId() {
                        return "fm.lanvozo.VideoTrack.trackOnRawBuffer";
                    }
                });
            }
        } else {

            if (source instanceof ProcessFrameSource) {
                ProcessFrameSource processFrameSource = (ProcessFrameSource)source;
                VideoFormat inputFormat = processFrameSource.getInputFormat();
                // Only a non-null, valid format replaces the hooked source; otherwise the existing
                // hook stays.
                if (inputFormat != null) {
                    if (inputFormat.isValid()) {
                        this.unhookFrameSources();
                        this.hookProcessFrameSource(processFrameSource);
                    }
                }
            }

            // This check runs after the process-frame one, so a source that is both and has valid
            // formats ends up hooked as a raise-frame source.
            if (source instanceof RaiseFrameSource) {
                RaiseFrameSource raiseFrameSource = (RaiseFrameSource)source;
                VideoFormat outputFormat = raiseFrameSource.getOutputFormat();
                if (outputFormat != null) {
                    if (outputFormat.isValid()) {
                        this.unhookFrameSources();
                        this.hookRaiseFrameSource(raiseFrameSource);
                    }
                }
            }
        }

        // The check runs before the add at the end, so only a sink added while no source is
        // present drives this track's mute and state.
        if (ListUtil.size(this.sources) == 0 && source instanceof VideoTrackSink) {
            VideoTrackSink videoTrackSink = (VideoTrackSink)source;
            videoTrackSink.addOnMuted(new EventListener() {

                public String getId() {
                    return "fm.lanvozo.VideoTrack.sourceOnMuted";
                }

                public void invoke() {
                    VideoTrackGroup.this.onSourceMuted();
                }
            });
            videoTrackSink.addOnUnmuted(new EventListener() {

                public String getId() {
                    return "fm.lanvozo.VideoTrack.sourceOnUnmuted";
                }

                public void invoke() {
                    VideoTrackGroup.this.onSourceUnmuted();
                }
            });
            videoTrackSink.addOnStateChange(new IdentifiedCallback<VideoTrackSink>() {
                public void invoke(VideoTrackSink source) {
                    VideoTrackGroup.this.onSourceStateChanged(source);
                }

                public String getId() {
                    return "fm.lanvozo.VideoTrack.sourceOnStateChange";
                }
            });
        }

        // Added last so the emptiness check above sees the count from before this source.
        this.sources.add(source);
    }

}

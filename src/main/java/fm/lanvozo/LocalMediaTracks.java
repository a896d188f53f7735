/*
 * Media container whose audio and video tracks forward their mute, unmute, start and stop events
 * to per-kind handler fields, and which starts or stops the sources behind those tracks one after
 * another. Sources are gathered audio first, then video, from tracks that have one. The
 * asynchronous start or stop completes with this instance once every source is done. Encoding
 * getters and setters are not provided here and throw, so a subclass has to supply them.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;

import java.util.ArrayList;
import java.util.List;

public class LocalMediaTracks extends LocalMediaBase<LocalMediaTracks, AudioTrack2, VideoTrack2> {

    private List<Handler> audioHandlers;
    private List<Handler> videoHandlers;
    private List<Handler> trackHandlers;
    private List<Handler> sinkHandlers;
    private List<Handler> reportHandlers;
    private List<Handler> startHandlers;
    private List<Handler> stopHandlers;
    private List<Handler> muteHandlers;

    /**
     * Each fire method checks its handler for null first, so an event with no handler assigned is
     * dropped without error.
     */
    private Handler audioMutedHandler;
    private void fireAudioMuted() {
        if (audioMutedHandler != null) {
            audioMutedHandler.invoke();
        }
    }

    private Handler audioStartedHandler;
    private void fireAudioStarted() {
        if (audioStartedHandler != null) {
            audioStartedHandler.invoke();
        }
    }

    private Handler audioStoppedHandler;
    private void fireAudioStopped() {
        if (audioStoppedHandler != null) {
            audioStoppedHandler.invoke();
        }
    }

    private Handler audioUnmutedHandler;
    private void fireAudioUnmuted() {
        if (audioUnmutedHandler != null) {
            audioUnmutedHandler.invoke();
        }
    }

    /**
     * Starts sources[index] and recurses with index + 1 only from inside its success callback, so
     * sources start strictly in array order and each waits for the one before. The first failure
     * passes the error to fail and ends the walk; later sources are never started. Past the last
     * index the result is set to this instance. Example: with three sources, starts run for 0, 1
     * and 2 in turn, then setResult.
     */
    private void startEachSource(AsyncResultImpl<LocalMediaTracks> asyncResult, MediaSource[] sources, int index) {
        if (index < ArrayUtil2.length(sources)) {
            Callback onSuccess = new Callback<Object>() {
                @Override
                public void invoke(Object result) {
                    startEachSource(asyncResult, sources, index + 1);
                }
            };

            // A failure here never calls onSuccess, so the recursion stops at this source.
            Callback onFailure =  new Callback<Exception>() {
                @Override
                public void invoke(Exception ex) {
                    fail(asyncResult, ex);
                }
            };

            // onComplete drives the walk; no loop is needed because each success schedules the
            // next index.
            sources[index].start().onComplete(onSuccess, onFailure);
        } else {
            asyncResult.setResult(LocalMediaTracks.this);
        }
    }

    /**
     * Mirrors startEachSource for stopping: sources stop one at a time in array order, and a
     * failure ends the walk. Unlike the start path, the error goes straight to
     * asyncResult.setError rather than through fail.
     */
    private void stopEachSource(AsyncResultImpl<LocalMediaTracks> asyncResult, MediaSource[] sources, int index) {
        if (index < ArrayUtil2.length(sources)) {
            Callback onSuccess = new Callback<Object>() {
                @Override
                public void invoke(Object result) {
                    stopEachSource(asyncResult, sources, index + 1);
                }
            };

            Callback onFailure =  new Callback<Exception>() {
                @Override
                public void invoke(Exception ex) {
                    asyncResult.setError(ex);
                }
            };

            sources[index].stop().onComplete(onSuccess, onFailure);
        } else {
            asyncResult.setResult(LocalMediaTracks.this);
        }
    }

    private Handler videoMutedHandler;
    private void fireVideoMuted() {
        if (videoMutedHandler != null) {
            videoMutedHandler.invoke();
        }
    }

    private Handler videoStartedHandler;
    private void fireVideoStarted() {
        if (videoStartedHandler != null) {
            videoStartedHandler.invoke();
        }
    }

    private Handler videoStoppedHandler;
    private void fireVideoStopped() {
        if (videoStoppedHandler != null) {
            videoStoppedHandler.invoke();
        }
    }

    private Handler videoUnmutedHandler;
    private void fireVideoUnmuted() {
        if (videoUnmutedHandler != null) {
            videoUnmutedHandler.invoke();
        }
    }

    /**
     * Wires the four event handlers only while no audio track is held yet, which is when the first
     * track is added, then lets the base class record it. A null track skips the wiring but is
     * still passed on to the base.
     */
    @Override
    protected void onAudioTrackAdded(AudioTrack2 audioTrack) {
        if (audioTrack != null && ArrayUtil2.length(getAudioTrackArray()) == 0) {
            // Each handler carries a fixed id string and, when the track raises the event, calls
            // the matching fire method on this instance.
            audioTrack.addMutedHandler(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.audioTrackOnMuted";
                }

                @Override
                public void invoke() {
                    fireAudioMuted();
                }

            });
            audioTrack.addUnmutedHandler(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.audioTrackOnUnmuted";
                }

                @Override
                public void invoke() {
                    fireAudioUnmuted();
                }

            });
            audioTrack.addStartedHandler(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.audioTrackOnStarted";
                }

                @Override
                public void invoke() {
                    fireAudioStarted();
                }

            });
            audioTrack.addStoppedHandler(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.audioTrackOnStopped";
                }

                @Override
                public void invoke() {
                    fireAudioStopped();
                }

            });
        }
        // Runs after the wiring, so the emptiness check above saw the array before this track was
        // recorded.
        super.onAudioTrackAdded(audioTrack);
    }

    /**
     * Video counterpart of onAudioTrackAdded: handlers are wired only while no video track is
     * held, then the base class records the track.
     */
    @Override
    protected void onVideoTrackAdded(VideoTrack2 videoTrack) {
        if (videoTrack != null && ArrayUtil2.length(getVideoTrackArray()) == 0) {
            videoTrack.addMutedHandler(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.videoTrackOnMuted";
                }

                @Override
                public void invoke() {
                    fireVideoMuted();
                }

            });
            videoTrack.addUnmutedHandler(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.videoTrackOnUnmuted";
                }

                @Override
                public void invoke() {
                    fireVideoUnmuted();
                }

            });
            videoTrack.addStartedHandler(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.videoTrackOnStarted";
                }

                @Override
                public void invoke() {
                    fireVideoStarted();
                }

            });
            videoTrack.addStoppedHandler(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.videoTrackOnStopped";
                }

                @Override
                public void invoke() {
                    fireVideoStopped();
                }

            });
        }
        super.onVideoTrackAdded(videoTrack);
    }

    /**
     * Turns the base class's lists into typed arrays; the zero-length argument only fixes the
     * element type.
     */
    @Override
    protected AudioTrack2[] toSinkArray(ArrayList<AudioTrack2> list) {
        return list.toArray(new AudioTrack2[0]);
    }

    @Override
    protected VideoTrack2[] toVideoSinkArray(ArrayList<VideoTrack2> list) {
        return list.toArray(new VideoTrack2[0]);
    }

    /**
     * Gives the base class fresh empty lists of the concrete track types.
     */
    @Override
    protected ArrayList<AudioTrack2> createAudioList() {
        return new ArrayList<AudioTrack2>();
    }

    @Override
    protected ArrayList<VideoTrack2> createVideoList() {
        return new ArrayList<VideoTrack2>();
    }

    /**
     * Collects the sources behind the audio tracks in track order, skipping tracks without one.
     * Each source is cast to AudioSource, so a source of another kind throws ClassCastException.
     */
    public AudioSource[] getAudioTracks() {
        ArrayList<AudioSource> results = new ArrayList<AudioSource>();
        for (MediaTrack track : getAudioTrackArray()) {
            if (track.getSource() != null) {
                results.add((AudioSource)track.getSource());
            }
        }

        return results.toArray(new AudioSource[0]);
    }

    /**
     * All eight event handler fields start null, so track events reach no one until the fields are
     * assigned.
     */
    public LocalMediaTracks() {
        this.audioHandlers = new ArrayList<Handler>();
        this.videoHandlers = new ArrayList<Handler>();
        this.trackHandlers = new ArrayList<Handler>();
        this.sinkHandlers = new ArrayList<Handler>();
        this.reportHandlers = new ArrayList<Handler>();
        this.startHandlers = new ArrayList<Handler>();
        this.stopHandlers = new ArrayList<Handler>();
        this.muteHandlers = new ArrayList<Handler>();
        this.audioMutedHandler = null;
        this.audioStartedHandler = null;
        this.audioStoppedHandler = null;
        this.audioUnmutedHandler = null;
        this.videoMutedHandler = null;
        this.videoStartedHandler = null;
        this.videoStoppedHandler = null;
        this.videoUnmutedHandler = null;
    }

    /**
     * Audio sources come first, then video sources; startSources and stopSources walk them in this
     * order.
     */
    public MediaSource[] getAllTracks() {
        ArrayList<MediaSource> results = new ArrayList<MediaSource>();
        CollectionHelper.addAll(results, getAudioTracks());
        CollectionHelper.addAll(results, getVideoTracks());

        return results.toArray(new MediaSource[0]);
    }

    /**
     * Returns null when no video track has a source; otherwise returns the first video source in
     * track order.
     */
    public VideoSource getFirstVideoTrack() {
        VideoSource[] videoTracks = getVideoTracks();
        if (videoTracks == null || ArrayUtil2.length(videoTracks) == 0) {
            return null;
        } else {
            return videoTracks[0];
        }
    }

    /**
     * Same as getAudioTracks for video: tracks without a source are skipped and each source is
     * cast to VideoSource.
     */
    public VideoSource[] getVideoTracks() {
        ArrayList<VideoSource> results = new ArrayList<VideoSource>();
        for (MediaTrack track : getVideoTrackArray()) {
            if (track.getSource() != null) {
                results.add((VideoSource)track.getSource());
            }
        }

        return results.toArray(new VideoSource[0]);
    }

    /**
     * Attaches mute, unmute, start and stop listeners to every non-null audio track before the
     * base class adds it, however many tracks are already held. A null track goes straight to the
     * base, whose boolean result is returned.
     */
    @Override
    protected boolean addAudioTrack(AudioTrack2 audioTrack) {
        if (audioTrack != null) {
            // These listeners use the same ids and fire methods as the handlers attached in
            // onAudioTrackAdded.
            audioTrack.addMutedListener(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.audioTrackOnMuted";
                }

                @Override
                public void invoke() {
                    fireAudioMuted();
                }

            });
            audioTrack.addUnmutedListener(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.audioTrackOnUnmuted";
                }

                @Override
                public void invoke() {
                    fireAudioUnmuted();
                }

            });
            audioTrack.addStartedListener(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.audioTrackOnStarted";
                }

                @Override
                public void invoke() {
                    fireAudioStarted();
                }

            });
            audioTrack.addStoppedListener(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.audioTrackOnStopped";
                }

                @Override
                public void invoke() {
                    fireAudioStopped();
                }

            });
        }
        return super.addAudioTrack(audioTrack);
    }

    /**
     * Video counterpart of addAudioTrack: listeners are attached to each non-null track, then the
     * base class decides the result.
     */
    @Override
    protected boolean addVideoTrack(VideoTrack2 videoTrack) {
        if (videoTrack != null) {
            videoTrack.addMutedListener(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.videoTrackOnMuted";
                }

                @Override
                public void invoke() {
                    fireVideoMuted();
                }

            });
            videoTrack.addUnmutedListener(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.videoTrackOnUnmuted";
                }

                @Override
                public void invoke() {
                    fireVideoUnmuted();
                }

            });
            videoTrack.addStartedListener(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.videoTrackOnStarted";
                }

                @Override
                public void invoke() {
                    fireVideoStarted();
                }

            });
            videoTrack.addStoppedListener(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.LocalMedia.videoTrackOnStopped";
                }

                @Override
                public void invoke() {
                    fireVideoStopped();
                }

            });
        }
        return super.addVideoTrack(videoTrack);
    }

    /**
     * Always throws a RuntimeException wrapping an Exception with the message, so getting or
     * setting encodings works only in a subclass that overrides these four methods.
     */
    @Override
    protected AudioEncoding[] getAudioEncodings() {
        throw new RuntimeException(new Exception("Implement DoGetAudioEncodings in your LocalMedia subclass."));
    }

    @Override
    protected VideoEncoding[] getVideoEncodings() {
        throw new RuntimeException(new Exception("Implement DoGetVideoEncodings in your LocalMedia subclass."));
    }

    @Override
    protected void setAudioEncodings(AudioEncoding[] value) {
        throw new RuntimeException(new Exception("Implement DoSetAudioEncodings in your LocalMedia subclass."));
    }

    @Override
    protected void setVideoEncodings(VideoEncoding[] value) {
        throw new RuntimeException(new Exception("Implement DoSetVideoEncodings in your LocalMedia subclass."));
    }

    /**
     * Returns an AsyncResult that completes with this instance once every source has started,
     * audio first, then video. With no sources it is completed before it is returned; otherwise it
     * completes from the callback of the last start.
     */
    @Override
    protected AsyncResult<LocalMediaTracks> startSources() {
        AsyncResultImpl<LocalMediaTracks> asyncResult = new AsyncResultImpl<LocalMediaTracks>();
        // The sources are read once into a new array, so tracks added while starting are not
        // started in this run.
        MediaSource[] sources = getAllTracks();
        if (ArrayUtil2.length(sources) > 0) {
            startEachSource(asyncResult, sources, 0);
        } else {
            asyncResult.setResult(this);
        }

        return asyncResult;
    }

    /**
     * Stops sources in the same order as startSources and completes with this instance, or with
     * the first error from a source's stop.
     */
    @Override
    protected AsyncResult<LocalMediaTracks> stopSources() {
        AsyncResultImpl<LocalMediaTracks> asyncResult = new AsyncResultImpl<LocalMediaTracks>();
        MediaSource[] sources = getAllTracks();
        if (ArrayUtil2.length(sources) > 0) {
            stopEachSource(asyncResult, sources, 0);
        } else {
            asyncResult.setResult(this);
        }

        return asyncResult;
    }
}

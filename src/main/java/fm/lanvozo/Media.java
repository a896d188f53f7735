/*
 * Holds a media object's audio and video tracks and relays their events to single callbacks for
 * audio level, track destruction, video size and video size change. Subclasses create the typed
 * track lists and arrays. addAudioTrack and addVideoTrack register per-track handlers that forward
 * into the private fire methods, while removeAudioTrack, removeVideoTrack and attachTrackListeners
 * remove them again. PCM buffers go from a track's handler into processAudioBuffer, through the
 * AudioLevelMonitor built in the constructor, and back out through fireAudioLevel.
 */
package fm.lanvozo;

import lanvozo.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class Media<TAudioTrack extends AudioTrack2, TVideoTrack extends VideoTrack2> extends MediaBase<TAudioTrack, TVideoTrack> {
    /**
     * Builds the lists through the abstract factories while the subclass constructor body has not
     * run yet, so createAudioList and createVideoList must not depend on subclass fields. It then
     * routes the monitor's level output to fireAudioLevel.
     */
    public Media() {
        audioTracks = createAudioList();
        videoTracks = createVideoList();
        audioLevelContext = new AudioLevelMonitor();
        // This ID string must match the one attachTrackListeners passes when it removes this
        // handler.
        audioLevelContext.addOnLevel(new IdentifiedCallback<Double>() {
            @Override
            public String getId() {
                return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.audioLevelContextOnLevel";
            }

            @Override
            public void invoke(Double audioLevel) {
                fireAudioLevel(audioLevel);
            }
        });
    }

    private void fireAudioLevel(double audioLevel) {
        // The field is read once into a local, so the null check and the call use the same handler
        // even if the field is reassigned in between. The other fire methods follow the same
        // pattern.
        Callback<Double> handler = onAudioLevel;
        if (handler != null) {
            handler.invoke(audioLevel);
        }
    }

    private void fireAudioTrackDestroyed() {
        Action handler = onAudioDestroyed;
        if (handler != null) {
            handler.invoke();
        }
    }

    private void fireVideoSize(Size videoSize) {
        Callback<Size> handler = onVideoSize;
        if (handler != null) {
            handler.invoke(videoSize);
        }
    }

    private void fireVideoSizeChange(Size videoSize) {
        Callback<Size> handler = onVideoSizeChange;
        if (handler != null) {
            handler.invoke(videoSize);
        }
    }

    private void fireVideoTrackDestroyed() {
        Action handler = onVideoDestroyed;
        if (handler != null) {
            handler.invoke();
        }
    }

    private void processAudioBuffer(AudioBuffer audioBuffer) {
        // Level measurement runs only when a level callback exists, so a null buffer or a null
        // onAudioLevel means nothing is computed. The monitor receives the raw data plus the clock
        // rate and channel count from the buffer's format.
        if (audioBuffer != null && onAudioLevel != null) {
            audioLevelContext.process(audioBuffer.getDataBuffer(), audioBuffer.getFormat().getClockRate(), audioBuffer.getFormat().getChannelCount());
        }
    }

    /**
     * Unsubscribes the monitor's level handler and destroys each track whose getPersistent() is
     * false. It then removes the destroyed, PCM and size handlers from every track, persistent or
     * not. The tracks themselves stay in both lists.
     */
    public void attachTrackListeners() {
        audioLevelContext.removeOnLevel(new IdentifiedCallback<Double>() {
            @Override
            public String getId() {
                return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.audioLevelContextOnLevel";
            }

            @Override
            public void invoke(Double audioLevel) {
                fireAudioLevel(audioLevel);
            }
        });

        for (AudioTrack2 audioTrack : getAudioTracks()) {
            // The track is destroyed before its handlers are removed. If destroy() raises the
            // destroyed event, the handler is still attached and fireAudioTrackDestroyed runs.
            if (!audioTrack.getPersistent()) {
                audioTrack.destroy();
            }
            // Each remove call builds a new handler object carrying the same ID string that
            // addAudioTrack used, so the strings must stay identical at every add and remove site.
            audioTrack.removeOnDestroyed(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.audioTrackOnDestroyed";
                }

                @Override
                public void invoke() {
                    fireAudioTrackDestroyed();
                }
            });
            audioTrack.removePcmBufferHandler(new IdentifiedCallback<AudioBuffer>() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.audioTrackOnPcmBuffer";
                }

                @Override
                public void invoke(AudioBuffer audioBuffer) {
                    processAudioBuffer(audioBuffer);
                }
            });
        }

        for (VideoTrack2 videoTrack : getVideoTracks()) {
            if (!videoTrack.getPersistent()) {
                videoTrack.destroy();
            }

            videoTrack.removeOnDestroyed(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.videoTrackOnDestroyed";
                }

                @Override
                public void invoke() {
                    fireVideoTrackDestroyed();
                }
            });
            videoTrack.removeRawSizeListener(new IdentifiedCallback<Size>() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.videoTrackOnSize";
                }

                @Override
                public void invoke(Size videoSize) {
                    fireVideoSize(videoSize);
                }
            });
            videoTrack.removeRawSizeChangedListener(new IdentifiedCallback<Size>() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.videoTrackOnSizeChange";
                }

                @Override
                public void invoke(Size videoSize) {
                    fireVideoSizeChange(videoSize);
                }
            });
        }
    }

    /**
     * Handlers are attached only when value is non-null and the list is still empty, so only the
     * first audio track feeds the level monitor and the destroyed callback. For example, adding
     * tracks A then B subscribes only A. Later tracks, and null, are still appended.
     */
    protected void addAudioTrack(TAudioTrack value) {
        if (value != null && ListUtil.size(audioTracks) == 0) {
            value.addOnDestroyed(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.audioTrackOnDestroyed";
                }

                @Override
                public void invoke() {
                    fireAudioTrackDestroyed();
                }
            });
            value.addPcmBufferHandler(new IdentifiedCallback<AudioBuffer>() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.audioTrackOnPcmBuffer";
                }

                @Override
                public void invoke(AudioBuffer audioBuffer) {
                    processAudioBuffer(audioBuffer);
                }
            });
        }

        audioTracks.add(value);
    }

    /**
     * Java cannot create arrays of a type parameter, so subclasses supply the concrete lists here
     * and the typed arrays in toAudioArray and toVideoArray.
     */
    protected abstract ArrayList<TAudioTrack> createAudioList();

    protected abstract ArrayList<TVideoTrack> createVideoList();

    protected abstract TAudioTrack[] toAudioArray(ArrayList<TAudioTrack> list);

    protected abstract TVideoTrack[] toVideoArray(ArrayList<TVideoTrack> list);

    /**
     * Same rule as addAudioTrack: only a non-null first video track gets the destroyed, size and
     * size-change handlers.
     */
    protected void addVideoTrack(TVideoTrack value) {
        if (value != null && ListUtil.size(videoTracks) == 0) {
            value.addOnDestroyed(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.videoTrackOnDestroyed";
                }

                @Override
                public void invoke() {
                    fireVideoTrackDestroyed();
                }
            });
            value.addRawSizeListener(new IdentifiedCallback<Size>() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.videoTrackOnSize";
                }

                @Override
                public void invoke(Size videoSize) {
                    fireVideoSize(videoSize);
                }
            });

            value.addRawSizeChangedListener(new IdentifiedCallback<Size>() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.videoTrackOnSizeChange";
                }

                @Override
                public void invoke(Size videoSize) {
                    fireVideoSizeChange(videoSize);
                }
            });
        }

        videoTracks.add(value);
    }

    @Override
    public TAudioTrack[] getAudioTracks() {
        return toAudioArray(audioTracks);
    }

    public boolean isAudioEnabled() {
        return audioEnabled;
    }

    public boolean isVideoEnabled() {
        return videoEnabled;
    }

    @Override
    public TVideoTrack[] getVideoTracks() {
        return toVideoArray(videoTracks);
    }

    /**
     * Removes the handlers whether or not this track ever received them, then returns the list's
     * own result. That result is true when an equal element was found and its first occurrence
     * removed. A null value skips the unsubscribe step but can still remove a stored null.
     */
    protected boolean removeAudioTrack(TAudioTrack value) {
        if (value != null) {
            value.removeOnDestroyed(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.audioTrackOnDestroyed";
                }

                @Override
                public void invoke() {
                    fireAudioTrackDestroyed();
                }
            });

            value.removePcmBufferHandler(new IdentifiedCallback<AudioBuffer>() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.audioTrackOnPcmBuffer";
                }

                @Override
                public void invoke(AudioBuffer audioBuffer) {
                    processAudioBuffer(audioBuffer);
                }
            });
        }

        return audioTracks.remove(value);
    }

    /**
     * Mirrors removeAudioTrack for the video destroyed, size and size-change handlers.
     */
    protected boolean removeVideoTrack(TVideoTrack value) {
        if (value != null) {
            value.removeOnDestroyed(new Identifiable() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.videoTrackOnDestroyed";
                }

                @Override
                public void invoke() {
                    fireVideoTrackDestroyed();
                }
            });

            value.removeRawSizeListener(new IdentifiedCallback<Size>() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.videoTrackOnSize";
                }

                @Override
                public void invoke(Size videoSize) {
                    fireVideoSize(videoSize);
                }
            });

            value.removeRawSizeChangedListener(new IdentifiedCallback<Size>() {
                @Override
                public String getId() {
                    return "fm.lanvozo.Media<TAudioTrack,TVideoTrack>.videoTrackOnSizeChange";
                }

                @Override
                public void invoke(Size videoSize) {
                    fireVideoSizeChange(videoSize);
                }
            });
        }

        return videoTracks.remove(value);
    }

    protected void setAudioEnabled(boolean value) {
        audioEnabled = value;
    }

    protected void setVideoEnabled(boolean value) {
        videoEnabled = value;
    }

    /**
     * Stays false until a subclass calls setAudioEnabled; in this class only isAudioEnabled reads
     * it.
     */
    private boolean audioEnabled;

    private List<Action> audioDestroyedHandlers = new ArrayList<Action>();

    private List<Callback<Double>> audioLevelHandlers = new ArrayList<Callback<Double>>();

    private List<Action> videoDestroyedHandlers = new ArrayList<Action>();

    private List<Callback<Size>> videoSizeHandlers = new ArrayList<Callback<Size>>();

    private List<Callback<Size>> videoSizeChangeHandlers = new ArrayList<Callback<Size>>();

    private boolean videoEnabled;

    private Action onAudioDestroyed = null;

    /**
     * While this is null, processAudioBuffer skips the monitor, so no level is computed for
     * incoming buffers.
     */
    private Callback<Double> onAudioLevel = null;

    private Action onVideoDestroyed = null;

    private Callback<Size> onVideoSize = null;

    private Callback<Size> onVideoSizeChange = null;

    private ArrayList<TAudioTrack> audioTracks;

    private ArrayList<TVideoTrack> videoTracks;

    /**
     * Created in the constructor and never replaced; attachTrackListeners unsubscribes its level
     * handler but keeps the instance.
     */
    private AudioLevelMonitor audioLevelContext;
}

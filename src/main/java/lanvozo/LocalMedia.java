/*
 * Manages the local audio and video tracks held by the media base class. It hooks into the first
 * audio track and the first video track added, relaying their muted, unmuted, started and stopped
 * events to handler fields, and it detaches those relays when a track is removed. Start and stop
 * go through the sinks from getTracks, audio first, one track at a time. Each track's promise must
 * succeed before the next track is called, and the outer promise resolves with this object after
 * the last one. The encoding getters and setters throw, so a subclass has to supply them.
 */
package lanvozo;

public class LocalMedia extends lanvozo.MediaBase<lanvozo.LocalMedia, lanvozo.AudioTrack2, lanvozo.VideoTrackGroup> {
	private java.util.List<lanvozo.Action> audioMutedListeners = new java.util.ArrayList<lanvozo.Action>();
	private java.util.List<lanvozo.Action> audioUnmutedListeners = new java.util.ArrayList<lanvozo.Action>();
	private java.util.List<lanvozo.Action> audioStartedListeners = new java.util.ArrayList<lanvozo.Action>();
	private java.util.List<lanvozo.Action> audioStoppedListeners = new java.util.ArrayList<lanvozo.Action>();

	private java.util.List<lanvozo.Action> videoMutedListeners = new java.util.ArrayList<lanvozo.Action>();
	private java.util.List<lanvozo.Action> videoUnmutedListeners = new java.util.ArrayList<lanvozo.Action>();
	private java.util.List<lanvozo.Action> videoStartedListeners = new java.util.ArrayList<lanvozo.Action>();
	private java.util.List<lanvozo.Action> videoStoppedListeners = new java.util.ArrayList<lanvozo.Action>();

	/**
	 * Collects the sink of each audio track, casting it to AudioTrackSink and skipping tracks
	 * whose sink is null. With no audio tracks the result is an empty array, not null.
	 */
	public lanvozo.AudioTrackSink[] getAudioTracks() {
		java.util.ArrayList<lanvozo.AudioTrackSink> sinks = new java.util.ArrayList<lanvozo.AudioTrackSink>();

		for (lanvozo.TrackBase trackBase : getAudioTrackArray()) {
			if (trackBase.getSink() != null) {
				sinks.add((lanvozo.AudioTrackSink)trackBase.getSink());
			}
		}

		return sinks.toArray(new lanvozo.AudioTrackSink[0]);
	}

	/**
	 * Audio sinks come before video sinks, which fixes the order in which doStart and doStop visit
	 * them. With one audio sink and two video sinks the result is [audio, video0, video1].
	 */
	public lanvozo.MediaTrackEntry[] getTracks() {
		java.util.ArrayList<lanvozo.MediaTrackEntry> sinks = new java.util.ArrayList<lanvozo.MediaTrackEntry>();

		lanvozo.ListUtil.addAll(sinks, getAudioTracks());
		lanvozo.ListUtil.addAll(sinks, getVideoTracks());

		return sinks.toArray(new lanvozo.MediaTrackEntry[0]);
	}

	/**
	 * Returns the first video sink, or null when no video track group has a sink.
	 */
	public lanvozo.VideoTrackSink getVideoTrack() {
		lanvozo.VideoTrackSink[] videoTracks = getVideoTracks();
		if (videoTracks != null && lanvozo.ArrayUtil2.getLength(videoTracks) != 0) {
			return videoTracks[0];
		}
		return null;
	}

	/**
	 * Works like getAudioTracks for video track groups: null sinks are skipped and each remaining
	 * sink is cast to VideoTrackSink.
	 */
	public lanvozo.VideoTrackSink[] getVideoTracks() {
		java.util.ArrayList<lanvozo.VideoTrackSink> sinks = new java.util.ArrayList<lanvozo.VideoTrackSink>();

		for (lanvozo.VideoTrackGroup videoTrackGroup : getVideoTrackArray()) {
			if (videoTrackGroup.getSink() != null) {
				sinks.add((lanvozo.VideoTrackSink)videoTrackGroup.getSink());
			}
		}

		return sinks.toArray(new lanvozo.VideoTrackSink[0]);
	}

	/**
	 * Each handler field is invoked by its matching on...Track... method only when it is non-null,
	 * so a null handler silently ignores that event.
	 */
	private lanvozo.Action audioMutedHandler = null;

	private lanvozo.Action audioStartedHandler = null;

	private lanvozo.Action audioStoppedHandler = null;

	private lanvozo.Action audioUnmutedHandler = null;

	private lanvozo.Action videoMutedHandler = null;

	private lanvozo.Action videoStartedHandler = null;

	private lanvozo.Action videoStoppedHandler = null;

	private lanvozo.Action videoUnmutedHandler = null;

	private void onAudioTrackMuted() {
                if( audioMutedHandler != null )
                {
                    audioMutedHandler.invoke();
                }
	}

	private void onAudioTrackStarted() {
                if( audioStartedHandler != null)
                {
                    audioStartedHandler.invoke();
                }
	}

	private void onAudioTrackStopped() {
                if( audioStoppedHandler != null )
                {
                    audioStoppedHandler.invoke();		
                }
	}

	private void onAudioTrackUnmuted() {
                if( audioUnmutedHandler != null )
                {
                    audioUnmutedHandler.invoke();		
                }
	}

	/**
	 * Starts tracks[index] and recurses with index + 1 only after that track's promise succeeds,
	 * so tracks start strictly in array order and never overlap. Once index reaches the array
	 * length, the outer promise resolves with this media. With three tracks the calls run
	 * start(0), start(1), start(2), then resolve.
	 */
	private void startTracks(final lanvozo.Promise<lanvozo.LocalMedia> promise, final lanvozo.MediaTrackEntry[] tracks, final int index) {
		if (index < lanvozo.ArrayUtil2.getLength(tracks)) {
			lanvozo.EventHandler<java.lang.Object> onSuccess = new lanvozo.EventHandler<java.lang.Object>() {
				public void invoke(Object tmp) {
					startTracks(promise, tracks, index + 1);
				}
			};

			// A failure hands the error and the outer promise to handleStartFailure, and no track
			// after index is started.
			lanvozo.EventHandler<java.lang.Exception> onFailure = new lanvozo.EventHandler<java.lang.Exception>() {
				public void invoke(Exception ex) {
                                        handleStartFailure(promise, ex);
				}
			};

			tracks[index].start().then(onSuccess, onFailure);
		}
		else {
			promise.resolve(lanvozo.LocalMedia.this);
		}
	}

	/**
	 * Works like startTracks but stops each track in turn. Here a failure rejects the outer
	 * promise directly, and the remaining tracks are not stopped.
	 */
	private void stopTracks(final lanvozo.Promise<lanvozo.LocalMedia> promise, final lanvozo.MediaTrackEntry[] tracks, final int index) {
		if (index < lanvozo.ArrayUtil2.getLength(tracks)) {
			lanvozo.EventHandler<java.lang.Object> onSuccess = new lanvozo.EventHandler<java.lang.Object>() {
				public void invoke(Object tmp) {
					stopTracks(promise, tracks, index + 1);
				}
			};

			lanvozo.EventHandler<java.lang.Exception> onFailure = new lanvozo.EventHandler<java.lang.Exception>() {
				public void invoke(Exception ex) {
					promise.reject(ex);
				}
			};

			tracks[index].stop().then(onSuccess, onFailure);
		}
		else {
			promise.resolve(lanvozo.LocalMedia.this);
		}
	}

	private void onVideoTrackMuted() {
                if( videoMutedHandler != null )
                {
                    videoMutedHandler.invoke();
                }
	}

	private void onVideoTrackStarted() {
                if( videoStartedHandler != null )
                {
                    videoStartedHandler.invoke();	
                }
	}

	private void onVideoTrackStopped() {
                if( videoStoppedHandler != null )
                {
                    videoStoppedHandler.invoke();	
                }
	}

	private void onVideoTrackUnmuted() {
                if( videoUnmutedHandler != null )
                {
                    videoUnmutedHandler.invoke();	
                }
	}

	@Override
	protected void addAudioTrack(lanvozo.AudioTrack2 value) {
		if (value != null && lanvozo.ArrayUtil2.getLength(getAudioTrackArray()) == 0) {
			// Keep these id strings identical to the ones in removeAudioTrack, which passes new
			// listener objects carrying the same ids when it detaches them.
			value.addOnMuted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.audioTrackOnMuted";
				}

				public void invoke() {
					onAudioTrackMuted();
				}
			});

			value.addOnUnmuted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.audioTrackOnUnmuted";
				}

				public void invoke() {
					onAudioTrackUnmuted();
				}
			});

			value.addOnStarted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.audioTrackOnStarted";
				}

				public void invoke() {
					onAudioTrackStarted();
				}
			});

			value.addOnStopped(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.audioTrackOnStopped";
				}

				public void invoke() {
					onAudioTrackStopped();
				}
			});
		}

		super.addAudioTrack(value);
	}

	@Override
	protected void addVideoTrack(lanvozo.VideoTrackGroup value) {
		if (value != null && lanvozo.ArrayUtil2.getLength(getVideoTrackArray()) == 0) {
			value.addOnMuted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.videoTrackOnMuted";
				}

				public void invoke() {
					onVideoTrackMuted();
				}
			});

			value.addOnUnmuted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.videoTrackOnUnmuted";
				}

				public void invoke() {
					onVideoTrackUnmuted();
				}
			});

			value.addOnStarted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.videoTrackOnStarted";
				}

				public void invoke() {
					onVideoTrackStarted();
				}
			});

			value.addOnStopped(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.videoTrackOnStopped";
				}

				public void invoke() {
					onVideoTrackStopped();
				}
			});
		}

		super.addVideoTrack(value);
	}

	@Override
	protected lanvozo.AudioTrack2[] arrayFromAudioTracks(java.util.ArrayList<lanvozo.AudioTrack2> tracks) {
		return tracks.toArray(new lanvozo.AudioTrack2[0]);
	}

	@Override
	protected lanvozo.VideoTrackGroup[] arrayFromVideoTracks(java.util.ArrayList<lanvozo.VideoTrackGroup> tracks) {
		return tracks.toArray(new lanvozo.VideoTrackGroup[0]);
	}

	@Override
	protected java.util.ArrayList<lanvozo.AudioTrack2> createAudioTrackList() {
		return new java.util.ArrayList<lanvozo.AudioTrack2>();
	}

	@Override
	protected java.util.ArrayList<lanvozo.VideoTrackGroup> createVideoTrackList() {
		return new java.util.ArrayList<lanvozo.VideoTrackGroup>();
	}

	public LocalMedia() {
		super();
	}

	@Override
	protected boolean removeAudioTrack(lanvozo.AudioTrack2 value) {
		if (value != null) {
			value.removeOnMuted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.audioTrackOnMuted";
				}

				public void invoke() {
					onAudioTrackMuted();
				}
			});

			value.removeOnUnmuted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.audioTrackOnUnmuted";
				}

				public void invoke() {
					onAudioTrackUnmuted();
				}
			});

			value.removeOnStarted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.audioTrackOnStarted";
				}

				public void invoke() {
					onAudioTrackStarted();
				}
			});

			value.removeOnStopped(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.audioTrackOnStopped";
				}

				public void invoke() {
					onAudioTrackStopped();
				}
			});
		}

		return super.removeAudioTrack(value);
	}

	@Override
	protected boolean removeVideoTrack(lanvozo.VideoTrackGroup value) {
		if (value != null) {
			value.removeOnMuted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.videoTrackOnMuted";
				}

				public void invoke() {
					onVideoTrackMuted();
				}
			});

			value.removeOnUnmuted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.videoTrackOnUnmuted";
				}

				public void invoke() {
					onVideoTrackUnmuted();
				}
			});

			value.removeOnStarted(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.videoTrackOnStarted";
				}

				public void invoke() {
					onVideoTrackStarted();
				}
			});

			value.removeOnStopped(new lanvozo.EventListener() {
				public String getId() {
					return "fm.lanvozo.LocalMedia.videoTrackOnStopped";
				}

				public void invoke() {
					onVideoTrackStopped();
				}
			});
		}

		return super.removeVideoTrack(value);
	}

	@Override
	protected lanvozo.AudioEncoding[] doGetAudioEncodings() {
		throw new java.lang.RuntimeException(new java.lang.Exception("Implement DoGetAudioEncodings in your LocalMedia subclass."));
	}

	@Override
	protected lanvozo.VideoEncoding[] doGetVideoEncodings() {
		throw new java.lang.RuntimeException(new java.lang.Exception("Implement DoGetVideoEncodings in your LocalMedia subclass."));
	}

	@Override
	protected void doSetAudioEncodings(lanvozo.AudioEncoding[] audioEncodings) {
		throw new java.lang.RuntimeException(new java.lang.Exception("Implement DoSetAudioEncodings in your LocalMedia subclass."));
	}

	@Override
	protected void doSetVideoEncodings(lanvozo.VideoEncoding[] videoEncodings) {
		throw new java.lang.RuntimeException(new java.lang.Exception("Implement DoSetVideoEncodings in your LocalMedia subclass."));
	}

	@Override
	protected lanvozo.AwaitableResult<lanvozo.LocalMedia> doStart() {
		lanvozo.Promise<lanvozo.LocalMedia> promise = new lanvozo.Promise<lanvozo.LocalMedia>();

		lanvozo.MediaTrackEntry[] tracks = getTracks();

		if (lanvozo.ArrayUtil2.getLength(tracks) > 0) {
			startTracks(promise, tracks, 0);
		}
		else {
			promise.resolve(this);
		}

		return promise;
	}

	@Override
	protected lanvozo.AwaitableResult<lanvozo.LocalMedia> doStop() {
		lanvozo.Promise<lanvozo.LocalMedia> promise = new lanvozo.Promise<lanvozo.LocalMedia>();

		lanvozo.MediaTrackEntry[] tracks = getTracks();

		if (lanvozo.ArrayUtil2.getLength(tracks) > 0) {
			stopTracks(promise, tracks, 0);
		}
		else {
			promise.resolve(this);
		}

		return promise;
	}
}

package fm.lanvozo;

/**
 * Represents the base class for track container objects.
 * @param <TIOutput> The output type of the track.
 * @param <TIOutputCollection> The output collection type of the track.
 * @param <TIInput> The input type of the track.
 * @param <TIInputCollection> The input collection type of the track.
 * @param <TIElement> The element type of the track.
 * @param <TSource> The source type of the track.
 * @param <TSink> The sink type of the track.
 * @param <TPipe> The pipe type of the track.
 * @param <TTrack> The track type of the track.
 * @param <TBranch> The branch type of the track.
 * @param <TFrame> The frame type of the track.
 * @param <TBuffer> The buffer type of the track.
 * @param <TBufferCollection> The buffer collection type of the track.
 * @param <TFormat> The format type of the track.
 */
public abstract class TrackContainer<TIOutput extends MediaOutput<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TIOutputCollection extends MediaOutputCollection<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat, TIOutputCollection>, TIInput extends ProcessFrameSource<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TIInputCollection extends MediaInputCollection<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat, TIInputCollection>, TIElement extends ManagedResource, TSource extends MutableSource<TIOutput, TIInput, TIInputCollection, TSource, TFrame, TBuffer, TBufferCollection, TFormat>, TSink extends MediaSink<TIOutput, TIOutputCollection, TIInput, TSink, TFrame, TBuffer, TBufferCollection, TFormat>, TPipe extends MediaPipe<TIOutput, TIOutputCollection, TIInput, TIInputCollection, TPipe, TFrame, TBuffer, TBufferCollection, TFormat>, TTrack extends MediaTrack<TIOutput, TIOutputCollection, TIInput, TIInputCollection, TIElement, TSource, TSink, TPipe, TTrack, TBranch, TFrame, TBuffer, TBufferCollection, TFormat>, TBranch extends TrackContainer<TIOutput, TIOutputCollection, TIInput, TIInputCollection, TIElement, TSource, TSink, TPipe, TTrack, TBranch, TFrame, TBuffer, TBufferCollection, TFormat>, TFrame extends Frame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends MediaBuffer<TFormat, TBuffer>, TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormat<TFormat>>
	extends BindingBase
	implements ManagedResource, MediaContainer
{
	private String label = IdGenerator.newId();

	/**
	 * Gets a per-instance label that identifies the container.
	 */
	@Override
	public abstract String getLabel();

	private boolean persistent;
	/**
	 * Gets a value indicating whether the object is persistent.
	 */
	@Override
	public boolean getPersistent() {
		return persistent;
	}

	/**
	 * Whether the instance has been destroyed.
	 */
	private boolean destroyed;
	
	private java.lang.Object lock;

	/**
	 * Destroys the container and its non-persistent tracks.
	 * Returns false if the container was already destroyed.
	 */
	@Override
	public boolean destroy() {
		// The flag is checked and set under the lock, so exactly one caller gets past this block
		// and later calls return false.
		synchronized (lock) {
			if (destroyed) {
				return false;
			}
			destroyed = true;
		}

		// Tracks are destroyed outside the lock, so no track destroy runs while this container's
		// lock is held. Persistent tracks are left alive.
		for (TTrack track : getTracks()) {
			if (!track.getPersistent()) {
				track.destroy();
			}
		}

		return true;
	}

	private java.util.ArrayList<TTrack> tracks = new java.util.ArrayList<TTrack>();
	/**
	 * Gets the collections of tracks on this container.
	 */
	public TTrack[] getTracks() {
		return copyTracks(tracks);
	}
	
	// Subclasses build the typed array because Java cannot create a generic TTrack[] directly.
	protected abstract TTrack[] copyTracks(java.util.ArrayList<TTrack> tracks);

	@Override
	public String toString() {
		return getLabel();
	}

	// The tracks list already exists here from its field initializer. A null array gives an empty
	// container. Null entries are skipped, while duplicates and order are kept.
	public TrackContainer(TTrack[] tracks)
	{
		destroyed = false;
		// Assigned before any other method can run, so destroy never synchronizes on null.
		lock = new Object();
		if (tracks != null) {
			for (TTrack track : tracks) {
				if (track != null) {
					this.tracks.add(track);
				}
			}
		}
	}
}

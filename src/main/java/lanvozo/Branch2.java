/*
 * Abstract base for a branch that holds a list of tracks and tears them down only once. The
 * constructor copies the non-null entries of the given array into a private list. getTracks
 * returns an array that the subclass's copyTracks builds from that list, so callers do not receive
 * the list itself. destroy sets a flag under a lock so that only the first call goes on, then
 * destroys every track whose getPersistent returns false.
 */
package lanvozo;

import fm.lanvozo.MessageBase2;

import java.util.ArrayList;

public abstract class Branch2<TIOutput extends MediaOutput<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TIOutputCollection extends MediaOutputBridge<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat, TIOutputCollection>, TIInput extends FrameProcessor<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat>, TIInputCollection extends MediaInputBase<TIOutput, TIInput, TFrame, TBuffer, TBufferCollection, TFormat, TIInputCollection>, TIElement extends Branch, TSource extends MutableMediaInput<TIOutput, TIInput, TIInputCollection, TSource, TFrame, TBuffer, TBufferCollection, TFormat>, TSink extends MediaFilterBase<TIOutput, TIOutputCollection, TIInput, TSink, TFrame, TBuffer, TBufferCollection, TFormat>, TPipe extends InputGroupBase<TIOutput, TIOutputCollection, TIInput, TIInputCollection, TPipe, TFrame, TBuffer, TBufferCollection, TFormat>, TTrack extends TrackBase<TIOutput, TIOutputCollection, TIInput, TIInputCollection, TIElement, TSource, TSink, TPipe, TTrack, TBranch, TFrame, TBuffer, TBufferCollection, TFormat>, TBranch extends Branch2<TIOutput, TIOutputCollection, TIInput, TIInputCollection, TIElement, TSource, TSink, TPipe, TTrack, TBranch, TFrame, TBuffer, TBufferCollection, TFormat>, TFrame extends BufferFrame<TBuffer, TBufferCollection, TFormat, TFrame>, TBuffer extends MediaBuffer<TFormat, TBuffer>, TBufferCollection extends MediaBufferCollection<TBuffer, TBufferCollection, TFormat>, TFormat extends MediaFormatBase<TFormat>> extends MessageBase2 implements Branch, ClockedStream {
    @Override
    public boolean destroy() {
		// Only the check-and-set of the flag is locked; the track loop runs outside the lock, so a
		// second caller returns false at once without waiting for the first to finish.
		synchronized (lock) {
			if (destroyed) {
				return false;
			}
			destroyed = true;
		}
		for (TrackBase track : getTracks()) {
			if (!track.getPersistent()) {
				track.destroy();
			}
		}
		return true;
	}

    @Override
    public boolean getPersistent() {
		return persistent;
	}

    // Subclasses build the typed array, because a TTrack array cannot be created generically here.
    protected abstract TTrack[] copyTracks(ArrayList<TTrack> tracks);

    public Branch2(TTrack[] tracks) {
		if (tracks != null) {
			// Null entries are skipped, so a null array or nulls inside it give fewer tracks
			// rather than an error.
			for (TrackBase track : tracks) {
				if (track != null) {
					this.tracks.add((TTrack)track);
				}
			}
		}
	}

    private String label = ArrayUtil.generateIdString();

    @Override
    public abstract String getLabel();

    @Override
    public String toString() {
		return getLabel();
	}

    private boolean persistent;

    private ArrayList<TTrack> tracks = new ArrayList<TTrack>();
    public TTrack[] getTracks() {
		return copyTracks(tracks);
	}

    // Set by the first destroy call and never cleared.
    private boolean destroyed = false;
    private Object lock = new Object();
}

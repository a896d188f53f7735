/*
 * Concrete CollectionBase for AudioTrack2 and VideoTrackGroup that supplies the empty list
 * factories and typed array conversions the base class calls; the typed toArray calls yield arrays
 * of the concrete element types, which generic code cannot allocate itself.
 */
package lanvozo;

import java.util.ArrayList;

public class MediaCollection extends CollectionBase<AudioTrack2, VideoTrackGroup>
{
	@Override
	protected AudioTrack2[] toAudioTrackArray(ArrayList<AudioTrack2> audioTracks)
	{
		return audioTracks.toArray(new AudioTrack2[0]);
	}

	@Override
	protected VideoTrackGroup[] toVideoTrackGroupArray(ArrayList<VideoTrackGroup> videoTrackGroups)
	{
		return videoTrackGroups.toArray(new VideoTrackGroup[0]);
	}

	@Override
	protected ArrayList<AudioTrack2> createAudioTrackList()
	{
		return new ArrayList<AudioTrack2>();
	}

	@Override
	protected ArrayList<VideoTrackGroup> createVideoTrackGroupList()
	{
		return new ArrayList<VideoTrackGroup>();
	}
}

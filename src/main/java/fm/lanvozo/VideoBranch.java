package fm.lanvozo;

import java.util.ArrayList;

/**
 * Defines a video branch - one or more video tracks joined together.
 */
public class VideoBranch extends TrackContainer<VideoOutputSettings, VideoOutputCollection, VideoInput, VideoInputCollection, VideoElement, VideoSource, VideoSink, VideoPipe, VideoTrack2, VideoBranch, VideoFrame, VideoBuffer, VideoBufferCollection, VideoFormat> implements VideoElement {
    /**
     * Instantiates a new instance of a video branch using the supplied tracks.
     */
    public VideoBranch(VideoTrack2[] tracks) {
	    super(tracks);
    }

    /**
     * Gets the label of this branch.
     */
    @Override
    public String getLabel() {
        // A fixed label, the same for every branch whatever tracks it holds.
        return "Video Branch";
    }

    @Override
    protected VideoTrack2[] copyTracks(ArrayList<VideoTrack2> branches) {
        // A zero-length array lets toArray allocate a VideoTrack2 array of the exact size.
        return branches.toArray(new VideoTrack2[0]);
    }
}

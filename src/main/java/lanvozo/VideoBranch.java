/*
 * Video specialization of Branch2 that binds its generic slots to video track, sink, frame and
 * listener types.
 */
package lanvozo;

import java.util.ArrayList;

public class VideoBranch extends Branch2<VideoTrackSource, VideoTrackSettings, VideoSourceSink, VideoSinkFactory, VideoTrackListener, VideoTrackSink, VideoBranchSettings, VideoBranchCallback, VideoTrackGroup, VideoBranch, VideoFrame, RawBuffer, BufferCollection, VideoBranchListener> implements VideoTrackListener, Branch, Lifecycle {

    public VideoBranch(VideoTrackGroup[] sources) {
        super(sources);
    }

    @Override
    public String getLabel() {
        return "Video Branch";
    }

    @Override
    protected VideoTrackGroup[] copyTracks(ArrayList<VideoTrackGroup> groups) {
        return groups.toArray(new VideoTrackGroup[0]);
    }
}

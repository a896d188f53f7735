/*
 * Thin wrappers over MediaTrack that read or set its enabled flag and, when a Condition evaluates
 * true, add a mute request and return the same track.
 */
package lanvozo;

import fm.lanvozo.sdp.MediaTrack;
import fm.lanvozo.sdp.TrackMuteRequest;

class MediaTrackHelper
{

    public MediaTrackHelper()
    {
    }

    boolean isEnabled(MediaTrack mediaTrack)

    {
        return mediaTrack.isEnabled();
    }

    void setTrackEnabled(boolean value, MediaTrack mediaTrack)

    {
        mediaTrack.setEnabled(value);
    }

    MediaTrack muteIfRequired(MediaTrack mediaTrack, Condition condition)

    {
        if (condition.evaluate())
        {
            mediaTrack.add(new TrackMuteRequest(true));
        }
        return mediaTrack;
    }
}

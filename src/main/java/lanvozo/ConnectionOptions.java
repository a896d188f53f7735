package lanvozo;

/**
 * The tag and the local tracks' mute and disabled states that a managed connection's update applies
 * (CreateOfferCallback, SendTrackStateCallback, TrackStateSuccessCallback).
 */
public class ConnectionOptions {
    private String tag;

    private boolean audioMuted;

    private boolean audioDisabled;

    private boolean videoMuted;

    private boolean videoDisabled;

    public String getTag() {
        return tag;
    }

    public void setTag(String value) {
        tag = value;
    }

    public boolean getAudioMuted() {
        return audioMuted;
    }

    public void setAudioMuted(boolean value) {
        audioMuted = value;
    }

    public boolean getAudioDisabled() {
        return audioDisabled;
    }

    public void setAudioDisabled(boolean value) {
        audioDisabled = value;
    }

    public boolean getVideoMuted() {
        return videoMuted;
    }

    public void setVideoMuted(boolean value) {
        videoMuted = value;
    }

    public boolean getVideoDisabled() {
        return videoDisabled;
    }

    public void setVideoDisabled(boolean value) {
        videoDisabled = value;
    }
}

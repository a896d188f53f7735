/* Stand-in for Twilio's Video SDK (see Video): a video track that frames can be shown from. */
package com.twilio.video;

public abstract class VideoTrack {
    private boolean enabled;

    VideoTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}

/* Stand-in for Twilio's Video SDK (see Video): a video track that frames can be shown from. */
package com.twilio.video;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class VideoTrack {
    private boolean enabled;
    /** The views that show this track; no frames flow in this stand-in. */
    private final List<VideoTextureView> sinks = new CopyOnWriteArrayList<>();

    VideoTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addSink(VideoTextureView sink) {
        if (!sinks.contains(sink)) sinks.add(sink);
    }

    public void removeSink(VideoTextureView sink) {
        sinks.remove(sink);
    }
}

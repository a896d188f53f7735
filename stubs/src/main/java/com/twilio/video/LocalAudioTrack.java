/* Stand-in for Twilio's Video SDK (see Video): this device's microphone; no sound is carried here. */
package com.twilio.video;

import android.content.Context;

public final class LocalAudioTrack {
    private boolean enabled;

    private LocalAudioTrack(boolean enabled) {
        this.enabled = enabled;
    }

    public static LocalAudioTrack create(Context context, boolean enabled) {
        return new LocalAudioTrack(enabled);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void release() {
        enabled = false;
    }
}

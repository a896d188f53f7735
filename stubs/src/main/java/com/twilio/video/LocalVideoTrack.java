/* Stand-in for Twilio's Video SDK (see Video): this device's camera, while it is captured. */
package com.twilio.video;

import android.content.Context;

public final class LocalVideoTrack extends VideoTrack {
    private final VideoCapturer capturer;

    private LocalVideoTrack(boolean enabled, VideoCapturer capturer) {
        super(enabled);
        this.capturer = capturer;
    }

    public static LocalVideoTrack create(Context context, boolean enabled, VideoCapturer capturer) {
        capturer.startCapture();
        return new LocalVideoTrack(enabled, capturer);
    }

    /** Stops capturing; the track shows nothing after this. */
    public void release() {
        capturer.stopCapture();
        setEnabled(false);
    }
}

/* Stand-in for Twilio's Video SDK (see Video): captures from one camera, by its device name. */
package com.twilio.video;

import android.content.Context;

public final class CameraCapturer implements VideoCapturer {
    private final String cameraId;
    private boolean capturing;

    public CameraCapturer(Context context, String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public boolean isCapturing() {
        return capturing;
    }

    @Override
    public void startCapture() {
        capturing = true;
    }

    @Override
    public void stopCapture() {
        capturing = false;
    }
}

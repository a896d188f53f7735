/* Stand-in for Twilio's Video SDK (see Video): a source of camera frames. */
package com.twilio.video;

public interface VideoCapturer {
    void startCapture();

    void stopCapture();
}

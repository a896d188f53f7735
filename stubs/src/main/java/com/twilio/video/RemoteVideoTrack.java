/* Stand-in for Twilio's Video SDK (see Video): another participant's camera, as this room gets it. */
package com.twilio.video;

public final class RemoteVideoTrack extends VideoTrack {
    private final LocalVideoTrack source;

    RemoteVideoTrack(LocalVideoTrack source) {
        super(source.isEnabled());
        this.source = source;
    }

    @Override
    public boolean isEnabled() {
        return source.isEnabled();
    }
}

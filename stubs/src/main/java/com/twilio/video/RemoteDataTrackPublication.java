/* Stand-in for Twilio's Video SDK (see Video): the rooms here carry video only, so none is made. */
package com.twilio.video;

public final class RemoteDataTrackPublication {
    private RemoteDataTrackPublication() {
    }
}

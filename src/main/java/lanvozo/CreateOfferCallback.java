/*
 * Handles a newly created session description. It first enables or disables tracks in each media
 * section from the connection options, then applies the description as the connection's local
 * description. Success chains to a callback that applies the stored offer, and failure chains to
 * self-negotiation failure. Both follow-up callbacks keep this object so they can reach the
 * connection, offer and promise.
 */
package lanvozo;

class CreateOfferCallback implements EventHandler<SessionDescription> {
    final ManagedConnection connection;
    final ConnectionOptions options;
    final SessionDescription offer;
    final Promise promise;
    
    CreateOfferCallback(ManagedConnection connection, ConnectionOptions options,
                        SessionDescription offer, Promise promise) {
        this.connection = connection;
        this.options = options;
        this.offer = offer;
        this.promise = promise;
    }

    public void invoke(SessionDescription sd) {
        media.sdp.SdpMessage sdpMessage = sd.getSdpMessage();
        MediaTrackHelper helper = new MediaTrackHelper();
        
        // A section with an ice-ufrag value gets the audio-muted flag, and a section with a mid
        // value gets the video-muted flag. A section that has both gets two calls, and the
        // video-muted one runs last.
        for (media.sdp.MediaDescription md : sdpMessage.getMediaDescriptions()) {
            if (md.hasIceUfragValue()) {
                helper.setTrackEnabled(options.getAudioMuted(), md);
            }
            if (md.hasMidValue()) {
                helper.setTrackEnabled(options.getVideoMuted(), md);
            }
        }
            
        AwaitableResult<SessionDescription> result = connection.getInternalConnection().setLocalDescription(sd);

        result.onResult(new SetLocalDescriptionCallback(this),
                 new CreateOfferErrorCallback(this));
    }
}

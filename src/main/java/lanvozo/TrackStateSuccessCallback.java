/*
 * Handles the reply to a config message. A reply of the error type rejects the promise with its
 * error text. Any other reply, including null, stores the options' tag on the connection and
 * brings the existing local audio and video streams in line with the options' muted and disabled
 * flags. It then resolves the promise.
 */
package lanvozo;

class TrackStateSuccessCallback implements EventHandler<SignallingMessage> {
    final SendTrackStateCallback outer;
  
    TrackStateSuccessCallback(SendTrackStateCallback outerClass) {
      this.outer = outerClass;
    }
    
    public void invoke(SignallingMessage message) {
        // The null check comes first, so a missing reply is treated as success and is not
        // dereferenced.
        if (message != null && ObjectUtil.areEqual(message.getType(), MessageTypes.getError())) {
            outer.promise.reject(new Exception(message.getErrorMessage()));
        } else {
            SendTrackStateCallback outerOuter = outer;
            outerOuter.connection.setTag(outerOuter.options.getTag());
            
            if (outerOuter.connection.getLocalAudioStream() != null) {
                // Each setter is called only when the option differs from the stream's current
                // value, so a stream that already matches gets no set calls.
                if (!ObjectUtil.areEqual(outerOuter.options.getAudioMuted(), outerOuter.connection.getLocalAudioStream().getInputMuted())) {
                    outerOuter.connection.getLocalAudioStream().setInputMuted(outerOuter.options.getAudioMuted());
                }
                if (!ObjectUtil.areEqual(outerOuter.options.getAudioDisabled(), outerOuter.connection.getLocalAudioStream().getDisabled())) {
                    outerOuter.connection.getLocalAudioStream().setDisabled(outerOuter.options.getAudioDisabled());
                }
            }
            
            // When a stream is absent, the options for it are not applied anywhere.
            if (outerOuter.connection.getLocalVideoStream() != null) {
                if (!ObjectUtil.areEqual(outerOuter.options.getVideoMuted(), outerOuter.connection.getLocalVideoStream().getInputMuted())) {
                    outerOuter.connection.getLocalVideoStream().setInputMuted(outerOuter.options.getVideoMuted());
                }
                if (!ObjectUtil.areEqual(outerOuter.options.getVideoDisabled(), outerOuter.connection.getLocalVideoStream().getDisabled())) {
                    outerOuter.connection.getLocalVideoStream().setDisabled(outerOuter.options.getVideoDisabled());
                }
            }

            // The promise is resolved with null, so it signals completion without carrying a
            // value.
            outerOuter.promise.resolve(null);
        }
    }
}

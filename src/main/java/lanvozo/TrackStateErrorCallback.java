/*
 * Rejects the track-state promise with the exception raised while sending the config message.
 */
package lanvozo;

class TrackStateErrorCallback implements EventHandler<Exception> {
    final SendTrackStateCallback outer;
  
    TrackStateErrorCallback(SendTrackStateCallback outerClass) {
      this.outer = outerClass;
    }
    
    public void invoke(Exception ex) {
        outer.promise.reject(ex);
    }
}

/*
 * Sends a config message built from the options over the connection's signalling, whatever object
 * this callback is invoked with. It then attaches success and error callbacks that either apply
 * the new track state or reject the promise. Both callbacks keep this object so they can reach the
 * connection, options and promise.
 */
package lanvozo;

class SendTrackStateCallback implements EventHandler<Object> {
    final ManagedConnection connection;
    final ConnectionOptions options;
    final Promise promise;
    
    SendTrackStateCallback(ManagedConnection connection, ConnectionOptions options, Promise promise) {
        this.connection = connection;
        this.options = options;
        this.promise = promise;
    }
    
    public void invoke(Object o) {
        ManagedConnection conn = connection;
        AwaitableResult<SignallingMessage> result = conn.sendMessage(
                                              conn.createConfigMessage(options));
            
        result.onResult(new TrackStateSuccessCallback(this),
                 new TrackStateErrorCallback(this));
    }
}

/*
 * Adapts a Connection to the MessageChannel interface. send wraps the message's signaling in a
 * "/message" request and returns a promise that the request's success or error handler settles
 * later. The promise resolves with the same Message, updated in place with its response, error
 * text and retry flag, so callers inspect the message rather than a separate result. open, close
 * and isConnected delegate straight to the connection.
 */
package fm.lanvozo;

import lanvozo.ObjectUtil;

class MessageTransport implements MessageChannel {

    private Connection connection;

    public MessageTransport(Connection connection) {
        this.connection = connection;
    }

    /**
     * If the connection, the message or its signaling is null, this rejects the promise and
     * returns without sending.
     */
    private void sendMessage(final Message message, final Promise<Message> promise) {
        // check connection
        final Connection connection = this.connection;
        if (connection == null) {
            promise.reject("Connection is null.");
            return;
        }

        // check request
        if (message == null) {
            promise.reject("Message is null.");
            return;
        }

        // check message signaling
        SignalingMessage messageSignaling = message.getSignaling();
        if (messageSignaling == null) {
            promise.reject("Message signaling is null.");
            return;
        }

        // init signaling
        MessageRequest request = new MessageRequest();
        request.setPath("/message");
        request.setBody(messageSignaling.toJson());
        // On success, the message is marked as not retryable and any earlier error text is
        // cleared, so a message that is sent again does not keep stale failure state.
        request.setSuccessHandler(new Callback<LazyStringValue>() {
            @Override
            public void invoke(LazyStringValue value) {
                message.setRetryable(false);
                message.setErrorMessage(null);
                String responseText = value.getText();
                // A response with no text leaves the message's response null instead of being
                // parsed.
                SignalingMessage response = responseText != null ? SignalingMessage.parse(responseText) : null;
                message.setResponse(response);
                promise.resolve(message);
            }
        });
        request.setErrorHandler(new Callback<ErrorResponse>() {
            @Override
            public void invoke(ErrorResponse errorResponse) {
                message.setErrorMessage(errorResponse.getMessage());
                // A network error still resolves the promise, with the retry flag set, so the
                // caller can resend; every other error type rejects the promise with the error
                // text.
                if (ObjectUtil.areEqual(errorResponse.getType(), ErrorType.Network)) {
                    message.setRetryable(true);
                    promise.resolve(message);
                } else {
                    promise.reject(errorResponse.getMessage());
                }
            }
        });

        // send request
        connection.sendRequest(request);
    }

    @Override
    public AsyncResult<Message> send(Message message) {
        // The promise may already be rejected when it is returned, because the null checks in
        // sendMessage run synchronously before any request is made.
        Promise<Message> promise = new Promise<Message>();

        // send
        sendMessage(message, promise);

        return promise;
    }

    @Override
    public void open() {
        this.connection.open();
    }

    @Override
    public void close() {
        this.connection.close();
    }

    @Override
    public boolean isConnected() {
        // Reports true only for the Connected state; any other state, including one that is still
        // connecting, reports false.
        return ObjectUtil.areEqual(this.connection.getState(), ConnectionState.Connected);
    }

}

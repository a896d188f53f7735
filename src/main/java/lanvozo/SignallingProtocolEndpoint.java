/*
 * Adapts a signalling client to the ProtocolEndpoint interface. handle turns each request into a
 * subscription on the client's "/message" channel and returns a promise that the client's
 * callbacks settle. The lifecycle and status methods delegate to the client's pending-request
 * calls and connection state.
 */
package lanvozo;

class SignallingProtocolEndpoint implements ProtocolEndpoint
{
    private SignallingClient signallingClient;

    /**
     * A null client makes handle reject every request; the other methods need a non-null client.
     */
    public SignallingProtocolEndpoint(SignallingClient signallingClient)
    {
        this.signallingClient = signallingClient;
    }

    /**
     * Sends the request's message on the "/message" channel and settles the promise from the
     * handlers. If there is no client, request or message, nothing is sent and the promise is
     * rejected.
     */
    private void sendMessage(final Request request, Promise<Request> promise)
    {
        SignallingClient signallingClient = this.signallingClient;
        if (signallingClient != null)
        {
            SignallingMessage message = request != null ? request.getMessage() : null;
            if (message != null)
            {
                ChannelInfo info = new ChannelInfo();
                info.setChannelId("/message");
                info.setJson(message.toJson());
                // Success path: the request is marked not pending with no error, and the reply
                // JSON, if any, is parsed into its response. A null reply leaves the response null
                // but still resolves.
                info.setSecondaryHandler(new EventHandler<EncodedStringValue>() {
                    @Override
                    public void invoke(EncodedStringValue sender)
                    {
                        request.setPending(false);
                        request.setErrorMessage(null);
                        String responseJson = sender.getValue();
                        request.setResponse(responseJson != null ? SignallingMessage.fromJson(responseJson) : null);
                        promise.resolve(request);
                    }
                });
                // Failure path: the error is recorded in both cases. A Network delivery scope
                // resolves with the request marked pending instead of rejecting, so a resolved
                // request can still carry an error.
                info.setPrimaryHandler(new EventHandler<IceCredentialsMessage>() {
                	@Override
                    public void invoke(IceCredentialsMessage message)
                    {
                        request.setErrorMessage(message.getException());
                        if (ObjectUtil.areEqual(message.getEndpoint(), DeliveryScope.Network))
                        {
                            request.setPending(true);
                            promise.resolve(request);
                        }
                        else
                        {
                            promise.reject(message.getException());
                        }
                    }
                });

                signallingClient.subscribe(info);
                // Returning here keeps the rejection below for the cases with nothing to send.
                return;
            }
        }
        promise.reject(new Exception("No client, request or message to send."));
    }

    /**
     * The promise is returned unsettled. It settles when one of the handlers fires, or at once if
     * nothing can be sent.
     */
    @Override
    public AwaitableResult<Request> handle(Request request)
    {
        Promise<Request> promise = new Promise<Request>();
        sendMessage(request, promise);

        return promise;
    }

    @Override
    public void start()
    {
        signallingClient.endPendingRequest();
    }

    @Override
    public void stop()
    {
        signallingClient.beginPendingRequest();
    }

    @Override
    public boolean isRunning()
    {
        // True only while the client reports Connected.
        return ObjectUtil.areEqual(signallingClient.getConnectionState(), ConnectionStatus.Connected);
    }

    @Override
    public boolean isReady()
    {
        return ObjectUtil.areEqual(signallingClient.getConnectionState(), ConnectionStatus.Disconnected);
    }
}

/*
 * Carries the signalling client's batched requests over one WebSocket. The constructor wires the
 * socket's open event: with no exception it raises onOpen with the upgrade status, and with one it
 * raises onOpenFailed. open then connects on a separate thread. Each request passes through frame,
 * which builds the transport request, picks the poll or request timeout and attaches the HTTP
 * hooks. execute then sends it and returns the answer, while executeAsync hands the built response
 * to a callback. Handlers and timeouts are read when an event fires or a frame is built, so they
 * should be set before open and before sending.
 */
package lanvozo;

/**
 * The signalling client's stream transport over a WebSocket (DefaultWebSocketClient): each batch
 * goes out as one frame and the next frame answers it. It tells of the socket opening, failing to
 * open, and failing once open.
 */
class WebSocketTransport extends RequestTransport {
    private final DefaultWebSocketClient socket;
    private SignallingClient signallingClient;
    private String applicationId;
    private int requestTimeout;
    private int pollTimeout;
    private fm.lanvozo.Callback<ConnectionBinding> onHttpRequestCreated;
    private fm.lanvozo.Callback<ErrorArgs> onHttpResponseReceived;
    private EventHandler<WebSocketOpenArgs> onOpen;
    private EventHandler<ConnectFailedEvent> onOpenFailed;

    public WebSocketTransport(String url) {
        socket = new DefaultWebSocketClient(url);
        // Success and failure both arrive on this one open event, and the exception tells them
        // apart; when the matching handler is unset, that outcome is dropped.
        socket.setOnOpen(new EventHandler<ConnectFailedEvent>() {
            public void invoke(ConnectFailedEvent outcome) {
                if (outcome.getException() == null) {
                    if (onOpen != null) {
                        onOpen.invoke(new WebSocketOpenArgs(outcome.getStatusCode()));
                    }
                }
                else if (onOpenFailed != null) {
                    onOpenFailed.invoke(outcome);
                }
            }
        });
    }

    /** Opens the socket on a thread of its own; the open handlers tell how it went. */
    public void open() {
        new Thread(new Runnable() {
            public void run() {
                socket.connect();
            }
        }, "signalling-websocket").start();
    }

    public void setSignallingClient(SignallingClient value) {
        signallingClient = value;
    }

    public void setApplicationId(String value) {
        applicationId = value;
    }

    public void setRequestTimeout(int value) {
        requestTimeout = value;
    }

    /** A poll waits this long for its answer, other requests the request timeout. */
    public void setPollTimeout(int value) {
        pollTimeout = value;
    }

    public void setOnHttpRequestCreated(fm.lanvozo.Callback<ConnectionBinding> value) {
        onHttpRequestCreated = value;
    }

    public void setOnHttpResponseReceived(fm.lanvozo.Callback<ErrorArgs> value) {
        onHttpResponseReceived = value;
    }

    public void setOnOpen(EventHandler<WebSocketOpenArgs> value) {
        onOpen = value;
    }

    public void setOnOpenFailed(EventHandler<ConnectFailedEvent> value) {
        onOpenFailed = value;
    }

    /**
     * Failures after opening reach the handler through the socket's binary event rather than
     * through a field of this class.
     */
    public void setOnFailure(EventHandler<BinaryArgs> value) {
        socket.setOnBinary(value);
    }

    private HttpTransportRequest frame(HttpRequest request) {
        HttpTransportRequest frame = buildRequest(request);
        // A request counts as a poll only when its batch holds exactly one message and that
        // message is on the poll channel; a poll batched with any other message gets the request
        // timeout.
        boolean poll = ArrayUtil2.length(request.getMessages()) == 1 && ObjectUtil.areEqual(request.getMessages()[0].getChannel(), BayeuxChannel.poll());
        frame.setTimeout(poll ? pollTimeout : requestTimeout);
        // The hooks are attached to each frame as it is built, so a hook set later applies only to
        // later requests.
        RequestBuilder.passHttpHooks(frame, onHttpRequestCreated, onHttpResponseReceived);
        return frame;
    }

    @Override
    public HttpResponse execute(HttpRequest request) {
        // socket.send returns the answering frame, and buildResponse turns it into the
        // HttpResponse handed back to the caller.
        return buildResponse(socket.send(frame(request)));
    }

    @Override
    public void executeAsync(HttpRequest request, final EventHandler<HttpResponse> callback) {
        // The callback gets the converted response, built on whatever thread the socket raises its
        // answer on.
        socket.sendAsync(frame(request), new EventHandler<HttpTransportResponse>() {
            public void invoke(HttpTransportResponse response) {
                callback.invoke(buildResponse(response));
            }
        });
    }

    @Override
    public void close() {
        socket.close();
    }
}

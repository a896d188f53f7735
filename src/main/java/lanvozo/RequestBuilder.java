package lanvozo;

/**
 * A signalling client's batch request: its messages, the client that sends them, the stream URL it
 * posts to and its timeouts, and the hooks that see the request and its response.
 */
class RequestBuilder extends HttpRequest {
    private String applicationId;
    private SignallingClient signallingClient;
    private int streamTimeout;
    private fm.lanvozo.Callback<RequestBuilder> onCreateHeaders;
    private fm.lanvozo.Callback<ConnectionBinding> onHttpRequestCreated;
    private fm.lanvozo.Callback<ErrorArgs> onHttpResponseReceived;

    public RequestBuilder(String applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    public Object getSender() {
        return signallingClient;
    }

    public void setSignallingClient(SignallingClient value) {
        signallingClient = value;
    }

    public void setStreamUrl(String value) {
        setUrl(value);
    }

    public void setRequestTimeout(int value) {
        setTimeout(value);
    }

    public void setStreamTimeout(int value) {
        streamTimeout = value;
    }

    public void setOnRequestCreated(final fm.lanvozo.Callback<RequestNotification> value) {
        setOnRequestCreated(new EventHandler<RequestNotification>() {
            public void invoke(RequestNotification args) {
                if (onCreateHeaders != null) {
                    onCreateHeaders.invoke(RequestBuilder.this);
                }
                value.invoke(args);
            }
        });
    }

    public void setOnResponseReceived(final fm.lanvozo.Callback<ResponseNotification> value) {
        setOnResponseReceived(new EventHandler<ResponseNotification>() {
            public void invoke(ResponseNotification args) {
                value.invoke(args);
            }
        });
    }

    public void setOnCreateHeaders(fm.lanvozo.Callback<RequestBuilder> value) {
        onCreateHeaders = value;
    }

    public void setOnHttpRequestCreated(fm.lanvozo.Callback<ConnectionBinding> value) {
        onHttpRequestCreated = value;
    }

    public void setOnHttpResponseReceived(fm.lanvozo.Callback<ErrorArgs> value) {
        onHttpResponseReceived = value;
    }

    /** Hands the HTTP hooks on to the outgoing request, which runs them on its connection. */
    void passHttpHooks(HttpTransportRequest request) {
        passHttpHooks(request, onHttpRequestCreated, onHttpResponseReceived);
    }

    /** Hands the given HTTP hooks, those that are set, on to an outgoing request. */
    static void passHttpHooks(HttpTransportRequest request, final fm.lanvozo.Callback<ConnectionBinding> created, final fm.lanvozo.Callback<ErrorArgs> received) {
        if (created != null) {
            request.setConnectionHandler(new EventHandler<ConnectionBinding>() {
                public void invoke(ConnectionBinding args) {
                    created.invoke(args);
                }
            });
        }
        if (received != null) {
            request.setCompletedHandler(new EventHandler<ErrorArgs>() {
                public void invoke(ErrorArgs args) {
                    received.invoke(args);
                }
            });
        }
    }
}

package lanvozo;

/**
 * What every signalling client holds: the URL it connects to (its client name), the application
 * it connects for, its priority and its default timeouts, and the messages of failed responses.
 */
abstract class SignallingClientBase {
    private static Logger Log = Log2.getLogger(SignallingClientBase.class);

    private String clientName;
    private String applicationId;
    // Low: a poll after a failure waits out its backoff and the advised delay.
    private PriorityLevel priorityLevel = PriorityLevel.Low;
    private boolean timestampEnabled;
    private int defaultStreamTimeout = 10000;
    private int defaultTimeout = 10000;

    public String getDefaultClientName() {
        return clientName;
    }

    public void setClientName(String value) {
        clientName = value;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String value) {
        applicationId = value;
    }

    public PriorityLevel getPriorityLevel() {
        return priorityLevel;
    }

    public boolean isTimestampEnabled() {
        return timestampEnabled;
    }

    /** The timeout of a request, and the base of a poll's. */
    public int getDefaultStreamTimeout() {
        return defaultStreamTimeout;
    }

    public int getDefaultTimeout() {
        return defaultTimeout;
    }

    protected String getNoResponseMessage(HttpResponse response) {
        return StringUtil.format("The server gave no response (status {0}).", IntegerStrings.toDecimalString(response.getStatusCode()));
    }

    protected String getEmptyResponseMessage(HttpResponse response) {
        return StringUtil.format("The server gave an empty response (status {0}).", IntegerStrings.toDecimalString(response.getStatusCode()));
    }

    /**
     * Whether the client took care of an exception that one of its handlers threw; this client has
     * no handler of its own for them, so the caller logs each one.
     */
    protected boolean handleException(Exception ex) {
        return false;
    }

    protected void internalOnRequestCreated(RequestNotification args) {
        if (Log.isDebugEnabled()) {
            Log.debug(StringUtil.format("Sending {0} messages.", IntegerStrings.toDecimalString(ArrayUtil2.length(args.getMessages()))));
        }
    }

    protected void internalOnResponseReceived(ResponseNotification args) {
        if (Log.isDebugEnabled()) {
            Log.debug(StringUtil.format("Received {0} messages.", IntegerStrings.toDecimalString(args.getMessages() == null ? 0 : ArrayUtil2.length(args.getMessages()))));
        }
    }

    /** Hooks of the requests' HTTP side; the base adds no headers and watches no connection. */
    protected void internalOnCreateHeaders(RequestBuilder builder) {
    }

    protected void internalOnHttpRequestCreated(ConnectionBinding args) {
    }

    protected void internalOnHttpResponseReceived(ErrorArgs args) {
    }
}

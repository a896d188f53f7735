/*
 * Mutable holder for one signalling request. It carries routing data (URL, access token, session
 * id and label), a priority, three callbacks and the outcome as a result message or error text. It
 * is created empty and filled through setters, so every object field starts as null and the
 * priority starts at zero. No method here checks that fields are set or consistent with each
 * other.
 */
package lanvozo;

class PendingRequest2 {
    private int priority;

    public PendingRequest2() {
    }

    /**
     * A promise that is settled with a SignallingMessage.
     */
    private Promise<SignallingMessage> errorCallback;

    /**
     * Handler that is given SuccessArgs.
     */
    private EventHandler<SuccessArgs> successCallback;

    private String sessionId;

    public String getSessionId() {
        return this.sessionId;
    }

    /**
     * Turns a signalling message into an awaitable result that yields another signalling message.
     */
    private Transform<SignallingMessage, AwaitableResult<SignallingMessage>> resultCallback;

    private String label;

    public String getLabel() {
        return this.label;
    }

    /**
     * Result and error text are separate fields, and nothing here stops both from being set or
     * both from staying null.
     */
    private SignallingMessage result;

    public SignallingMessage getResult() {
        return this.result;
    }

    private String errorMessage;

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void setErrorCallback(Promise<SignallingMessage> errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setSuccessCallback(EventHandler<SuccessArgs> successCallback) {
        this.successCallback = successCallback;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setResultCallback(Transform<SignallingMessage, AwaitableResult<SignallingMessage>> resultCallback) {
        this.resultCallback = resultCallback;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setResult(SignallingMessage result) {
        this.result = result;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    private String url;

    private String accessToken;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}

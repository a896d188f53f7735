package lanvozo;

/**
 * A request a protocol endpoint handles (ProtocolEndpoint): the message it sends, and, once
 * handled, the response, the failure, and whether it still waits for the network.
 */
public class Request {
    private SignallingMessage message;
    private boolean pending;
    private Exception errorMessage;
    private SignallingMessage response;

    public Request() {
    }

    public Request(SignallingMessage message) {
        this.message = message;
    }

    public SignallingMessage getMessage() {
        return message;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean value) {
        pending = value;
    }

    public Exception getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(Exception value) {
        errorMessage = value;
    }

    public SignallingMessage getResponse() {
        return response;
    }

    public void setResponse(SignallingMessage value) {
        response = value;
    }
}

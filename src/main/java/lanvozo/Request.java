package lanvozo;

/**
 * A request a protocol endpoint handles (ProtocolEndpoint): the message it sends, and, once
 * handled, the response, the failure, and whether it still waits for the network.
 */
public class Request {
    private Message2 message;
    private boolean pending;
    private Exception errorMessage;
    private Message2 response;

    public Request() {
    }

    public Request(Message2 message) {
        this.message = message;
    }

    public Message2 getMessage() {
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

    public Message2 getResponse() {
        return response;
    }

    public void setResponse(Message2 value) {
        response = value;
    }
}

package lanvozo;

/**
 * What a request's handler gets: the answering message (or the messages a poll brought), the
 * failure and its scope, and where the server redirects the client.
 */
class ResponseArgs extends fm.lanvozo.BindingBase {
    private Message message;
    private Message[] messages;
    private Exception exception;
    private DeliveryScope deliveryScope = DeliveryScope.None;
    private String redirectData;
    private String errorDetails;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message value) {
        message = value;
    }

    public Message[] getMessages() {
        return messages;
    }

    public void setMessages(Message[] value) {
        messages = value;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception value) {
        exception = value;
    }

    public DeliveryScope getDeliveryScope() {
        return deliveryScope;
    }

    public void setDeliveryScope(DeliveryScope value) {
        deliveryScope = value;
    }

    public String getRedirectData() {
        return redirectData;
    }

    public void setRedirectData(String value) {
        redirectData = value;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public void setErrorDetails(String value) {
        errorDetails = value;
    }
}

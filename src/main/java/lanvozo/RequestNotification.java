package lanvozo;

/**
 * What the request handler of an HttpRequest gets: the messages of the batch and the request's sender.
 */
class RequestNotification {
    private Message[] messages;

    private Object sender;

    public Message[] getMessages() {
        return messages;
    }

    public void setMessages(Message[] value) {
        messages = value;
    }

    public Object getSender() {
        return sender;
    }

    public void setSender(Object value) {
        sender = value;
    }
}

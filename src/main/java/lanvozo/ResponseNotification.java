package lanvozo;

/**
 * What the response handler of an HttpRequest gets: the messages it answers with and the request's sender.
 */
class ResponseNotification {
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

package lanvozo;

/**
 * Base of the holders (ErrorHolder) and of what the signalling client hands its handlers: the
 * message's extension data, its timestamp and the client that raised the event.
 */
class HolderBase extends fm.lanvozo.BindingBase {
    private JsonObject data;
    private DateTimeValue timestamp;
    private Object sender;

    public JsonObject getData() {
        return data;
    }

    public void setData(JsonObject value) {
        data = value;
    }

    public DateTimeValue getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(DateTimeValue value) {
        timestamp = value;
    }

    public Object getSender() {
        return sender;
    }

    public void setSender(Object value) {
        sender = value;
    }
}

/*
 * Holds a message and the handler its response goes to; the handler can be given either as an
 * EventHandler or as a Callback.
 */
package lanvozo;

/**
 * A message waiting to be sent, with the handler its response goes to.
 */
class PendingRequest extends fm.lanvozo.BindingBase {
    private Message message;
    private EventHandler<ResponseArgs> handler;

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message value) {
        message = value;
    }

    public EventHandler<ResponseArgs> getHandler() {
        return handler;
    }

    public void setHandler(EventHandler<ResponseArgs> value) {
        handler = value;
    }

    /**
     * Wraps the callback in an EventHandler that passes each ResponseArgs on, so getHandler
     * returns one type whichever setter was used.
     */
    public void setHandler(final fm.lanvozo.Callback<ResponseArgs> value) {
        handler = new EventHandler<ResponseArgs>() {
            public void invoke(ResponseArgs args) {
                value.invoke(args);
            }
        };
    }
}

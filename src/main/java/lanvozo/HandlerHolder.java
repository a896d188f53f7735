/*
 * Envelope that carries a single handler for ErrorHolder values.
 */
package lanvozo;

public class HandlerHolder extends Envelope {
    private EventHandler<ErrorHolder> handler;

    public HandlerHolder() {
    }

    public EventHandler<ErrorHolder> getHandler() {
        return this.handler;
    }

    public void setHandler(EventHandler<ErrorHolder> value) {
        this.handler = value;
    }
}

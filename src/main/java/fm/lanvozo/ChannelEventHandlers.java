/*
 * Holds one callback for received chunks and one for channel-closed events, with plain accessors
 * and no dispatch logic of its own.
 */
package fm.lanvozo;

class ChannelEventHandlers extends ChannelStateBase {
    private Callback<DefaultChunk> receivedHandlers;
    private Callback<ChannelClosedEvent> closedHandlers;

    public ChannelEventHandlers() {

    }

    public Callback<DefaultChunk> getReceivedHandlers() {
        return receivedHandlers;
    }

    public Callback<ChannelClosedEvent> getClosedHandlers() {
        return closedHandlers;
    }

    public void setReceivedHandlers(Callback<DefaultChunk> value) {
        receivedHandlers = value;
    }

    public void setClosedHandlers(Callback<ChannelClosedEvent> value) {
        closedHandlers = value;
    }

}

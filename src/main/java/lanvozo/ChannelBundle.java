/*
 * Pairs a Channel array with its ChannelContext. Both are set once in the constructor through
 * private setters, though the array itself is handed out as is.
 */
package lanvozo;

class ChannelBundle {
    public ChannelBundle(Channel[] channels, ChannelContext context) {
        this.setChannels(channels);
        this.setContext(context);
    }

    private ChannelContext context;
    public ChannelContext getContext() {
        return this.context;
    }
    private void setContext(ChannelContext value) {
        this.context = value;
    }

    private lanvozo.Channel[] channels;
    public Channel[] getChannels() {
        return this.channels;
    }
    private void setChannels(Channel[] value) {
        this.channels = value;
    }
}

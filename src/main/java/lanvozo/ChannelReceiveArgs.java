package lanvozo;

/**
 * A message the server delivered on a channel: its text or bytes, the transport it came over, and
 * the poll delay sequence that a handler may change.
 */
public class ChannelReceiveArgs extends HolderBase {
    private String channel;
    private String json;
    private byte[] bytes;
    private ConnectionType connectionType;
    private int sequence;

    public ChannelReceiveArgs(String channel, String json, byte[] bytes, ConnectionType connectionType, int sequence) {
        this.channel = channel;
        this.json = json;
        this.bytes = bytes;
        this.connectionType = connectionType;
        this.sequence = sequence;
    }

    public String getChannel() {
        return channel;
    }

    public String getJson() {
        return json;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int value) {
        sequence = value;
    }
}

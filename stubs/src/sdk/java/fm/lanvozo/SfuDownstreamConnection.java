/*
 * Stand-in for the bundled media SDK's client and media engine (the SDK's own server connections, `lanvozo/ServerConnection` and `fm/lanvozo/ServerConnection` in src/main/java, stay out with its ManagedConnection): the connection that receives a remote client's media from a channel.
 */
package fm.lanvozo;

public class SfuDownstreamConnection extends ManagedConnection {
    private final ClientInfo remoteClient;

    public SfuDownstreamConnection(ClientInfo remoteClient, MediaAudioStream audioStream, MediaVideoStream videoStream) {
        super(audioStream, videoStream);
        this.remoteClient = remoteClient;
    }

    public ClientInfo getRemoteClient() { return remoteClient; }
}

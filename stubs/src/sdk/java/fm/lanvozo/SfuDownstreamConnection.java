/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): the connection that receives a remote client's media from a channel.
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

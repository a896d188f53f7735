/*
 * Stand-in for the bundled media SDK's client and media engine (the SDK's own server connections, `lanvozo/ServerConnection` and `fm/lanvozo/ServerConnection` in src/main/java, stay out with its ManagedConnection): the connection that sends the local media to a channel.
 */
package fm.lanvozo;

public class SfuUpstreamConnection extends ManagedConnection {
    public SfuUpstreamConnection(MediaAudioStream audioStream, MediaVideoStream videoStream) {
        super(audioStream, videoStream);
    }
}

/*
 * Stand-in for the bundled media SDK's client and media engine (not in either copy of the SDK in src/main/java): the connection that sends the local media to a channel.
 */
package fm.lanvozo;

public class SfuUpstreamConnection extends ManagedConnection {
    public SfuUpstreamConnection(MediaAudioStream audioStream, MediaVideoStream videoStream) {
        super(audioStream, videoStream);
    }
}

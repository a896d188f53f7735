/*
 * Specializes the track sender base for audio by passing MediaType.Audio and the caller's frame
 * forwarder.
 */
package lanvozo;

class AudioSender extends TrackSenderBase<FormatSource, BufferSink, AudioFormat3, MediaFrame>
{
    public AudioSender(EventHandler<MediaFrame> frameForwarder)
    {
        super(MediaType.Audio, frameForwarder);
    }
}

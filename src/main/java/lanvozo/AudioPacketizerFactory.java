/*
 * Audio version of MediaTransport: it fixes the media type to Audio and wraps each incoming
 * packet's data in a MediaFrame.
 */
package lanvozo;

class AudioPacketizerFactory extends MediaTransport<MediaFrame, FormatSource, BufferSink, AudioFormat3, AudioStreamState> {
    public AudioPacketizerFactory(Object source, MediaClock clock, BufferLimits bufferLimits, FrameFactory frameFactory, LimitSettings limitSettings, boolean offloadInputProcessing, StreamPolicy policy, TaskScheduler cpuScheduler, TaskScheduler ioScheduler) {
        super(source, MediaType.Audio, clock, bufferLimits, frameFactory, limitSettings, offloadInputProcessing, policy, cpuScheduler, ioScheduler);
    }

    /**
     * The buffer's byte order is set from the format before any reader wraps it. Packetized
     * formats get an RtpPacketizer, which also keeps the packet; other formats get a plain
     * FormatSource. The first MediaFrame argument is always -1.
     */
    @Override
    public MediaFrame createPacketizer(RtpPacket packet, DataBuffer data, AudioFormat3 format) {
        data.setLittleEndian(format.getLittleEndian());

        return new MediaFrame(-1, 
            format.getIsPacketized() ?
            new RtpPacketizer(data, format, packet) :
            new FormatSource(data, format)
        );
    }

    @Override
    public MediaFrame[] newPacketizerArray(int length) {
        return new MediaFrame[length];
    }
}

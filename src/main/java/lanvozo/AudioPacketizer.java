/*
 * Audio pipeline stage that wraps each incoming frame's data buffers in an RtpPacketizer frame,
 * stamps that frame with the stage's output format and raises it downstream; it holds nothing to
 * release, so destroy does nothing.
 */
package lanvozo;

import fm.lanvozo.AudioFormat;

/**
 * A media pipeline element that packetizes the incoming audio data.
 */
public class AudioPacketizer extends AudioProcessor
{
    public AudioPacketizer(AudioFormat format)
	{
        super(format);
	}

	@Override
	protected void doDestroy()
	{
	}

	@Override
	public String getLabel()
	{
		return "Basic Audio Packetizer";
	}

    public AudioPacketizer(MediaInput input)
	{
        super(input);
	}

	@Override
	protected void doProcessFrame(MediaFrame frame, FormatSource formatSource)
	{
        var dataBuffers = formatSource.getDataBuffers();
        // The RtpPacket array is sized by ArrayUtil2.countPackets over the same buffers and is
        // passed in with all entries null.
        PacketFrame<AudioFormat, FormatSource> packetFrame = new RtpPacketizer(dataBuffers, formatSource.getFormat(), new RtpPacket[ArrayUtil2.countPackets(dataBuffers)]);
        // The frame takes this stage's output format rather than the source's format, which is
        // only handed to the packetizer.
        packetFrame.setFormat(this.getOutputFormat());
        // The same MediaFrame is reused, with its content swapped for the packet frame before it
        // is raised.
        frame.setFrame(packetFrame);
        raiseFrame(frame);
	}

    public AudioPacketizer(AudioFormat inputFormat, AudioFormat outputFormat)
	{
        super(inputFormat, outputFormat);
	}
}

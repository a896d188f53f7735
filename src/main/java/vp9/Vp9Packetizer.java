/*
 * Splits each encoded VP9 frame into RTP-ready payloads. doProcessFrame calls packetize, which
 * divides the data into near-equal fragments and prefixes each with a one-byte descriptor from
 * Vp9PayloadDescriptor. Each fragment is paired with an RtpPacket whose marker flags only the last
 * one. The result is raised as a PacketizedVideoBuffer that keeps the source width and height.
 */
package vp9;

import lanvozo.DataBuffer;

import lanvozo.MathUtil;
import lanvozo.MediaFrame;
import lanvozo.PacketizedVideoBuffer;
import lanvozo.RtpPacket;
import lanvozo.VideoFrameBuffer;
import lanvozo.VideoPacketizer;

import java.util.ArrayList;

public class Vp9Packetizer extends VideoPacketizer
{
	public Vp9Packetizer()
	{
		super(new Vp9Settings());
	}

	public static int getMaxPayloadSize()
	{
		return 1050;
	}

	public static int getHeaderSize()
	{
		return 20 ;
	}

	@Override public String getLabel()
	{
		return "VP9 Packetizer";
	}

	@Override protected void doProcessFrame(MediaFrame<VideoFrameBuffer> frame, VideoFrameBuffer videoFrame)
	{
		VideoFrameBuffer netVideoFrame = this.packetize(videoFrame.getDataBuffer(), videoFrame.getWidth(), videoFrame.getHeight());

		if (netVideoFrame != null)
		{
			frame.setFrame(netVideoFrame);
			this.raiseFrame(frame);
		}
	}

	@Override protected void doDestroy()
	{
	}

	// Splits the frame into evenly sized fragments, each prefixed by a payload descriptor
	private VideoFrameBuffer packetize(DataBuffer dataBuffer, int width, int height)
	{
		ArrayList<Vp9PayloadDescriptor> descriptors = new ArrayList<Vp9PayloadDescriptor>();
		// The divisor is the maximum payload size minus one, so each fragment carries at most 1049
		// data bytes; for example, 2500 bytes gives ceil(2500 / 1049) = 3 fragments.
		int numOfFragmentsNeeded = (int)MathUtil.ceil((double)dataBuffer.getLength() / (Vp9Packetizer.getMaxPayloadSize() - 1));
		if (numOfFragmentsNeeded == 0)
		{
			// An empty buffer divides to zero, so it is forced to a single fragment that carries
			// the empty buffer.
			numOfFragmentsNeeded = 1;
		}

		if (numOfFragmentsNeeded == 1)
		{
			// A single fragment reuses the caller's buffer directly and is flagged as the first
			// fragment.
			descriptors.add(new Vp9PayloadDescriptor(dataBuffer, true));
		}
		else
		{
			int originalBufferPosition = 0;
			// With 2500 bytes and 3 fragments, frameSize is 833 and extra is 1, so the first
			// fragment takes 834 bytes and the other two take 833 each, summing back to 2500.
			int frameSize = dataBuffer.getLength() / numOfFragmentsNeeded;
			int extra = dataBuffer.getLength() - numOfFragmentsNeeded * frameSize;

			for (int i = 0; i < numOfFragmentsNeeded; ++i)
			{
				int thisFrameSize = i < extra ? frameSize + 1 : frameSize;

				// Each slice gets a fresh buffer sized for the 20-byte header size plus its data
				// and is filled from the running offset into the source.
				DataBuffer payloadSlice = DataBuffer.allocate(Vp9Packetizer.getHeaderSize() + thisFrameSize);
				payloadSlice.ensureLengthFrom(thisFrameSize, Vp9Packetizer.getHeaderSize());
				payloadSlice.copyFromAt(dataBuffer.subBuffer(originalBufferPosition, thisFrameSize), 0);

				// Only the first fragment gets the picture-group-end flag, which Vp9FrameInfo
				// reads as the frame start.
				descriptors.add(new Vp9PayloadDescriptor(payloadSlice, i == 0));
				originalBufferPosition += thisFrameSize;
			}
		}

		DataBuffer[] data = new DataBuffer[descriptors.size()];
		RtpPacket[] packets = new RtpPacket[descriptors.size()];
		for (int i = 0; i < descriptors.size(); i++)
		{
			data[i] = descriptors.get(i).buildPayloadBuffer();

			RtpPacket packet = new RtpPacket();
			// The marker is set on the final packet only, and Vp9FrameInfo treats it as the frame
			// end.
			packet.setMarker(i == descriptors.size() - 1);

			packets[i] = packet;
		}

		return new PacketizedVideoBuffer(width, height, data, super.getOutputFormat(),packets);
	}
}

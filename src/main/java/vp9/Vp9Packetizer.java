package vp9;

import lanvozo.DataBuffer;

import lanvozo.E8_2;
import lanvozo.He_2;
import lanvozo.Te_2;
import lanvozo.Xe_2;
import lanvozo.c7_2;
import lanvozo.i_2;
import lanvozo.pa_2;

import java.util.ArrayList;

/**
 * Splits a VP9 frame into descriptor-prefixed payloads plus packet metadata.
 */
public class Vp9Packetizer extends Xe_2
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

	@Override protected void doProcessFrame(Te_2 frame, He_2 videoFrame)
	{
		He_2 netVideoFrame = this.packetize(videoFrame.getDataBuffer(), videoFrame.getWidth(), videoFrame.getHeight());

		if (netVideoFrame != null)
		{
			frame.v(netVideoFrame);
			this.raiseFrame(frame);
		}
	}

	@Override protected void doDestroy()
	{
	}

	// Splits the frame into evenly sized fragments, each prefixed by a payload descriptor
	private He_2 packetize(DataBuffer dataBuffer, int width, int height)
	{
		ArrayList<Vp9PayloadDescriptor> descriptors = new ArrayList<Vp9PayloadDescriptor>();
		// Splits by getMaxPayloadSize() - 1, which is 1049 per fragment.
		int numOfFragmentsNeeded = (int)c7_2.e((double)dataBuffer.s() / (Vp9Packetizer.getMaxPayloadSize() - 1));
		// A result of zero is raised to 1, so an empty frame still yields one descriptor.
		if (numOfFragmentsNeeded == 0)
		{
			numOfFragmentsNeeded = 1;
		}

		if (numOfFragmentsNeeded == 1)
		{
			descriptors.add(new Vp9PayloadDescriptor(dataBuffer, true));
		}
		else
		{
			int originalBufferPosition = 0;
			int frameSize = dataBuffer.s() / numOfFragmentsNeeded;
			// The remainder goes one unit each to the first fragments; 2500 over 3 gives 834, 833
			// and 833.
			int extra = dataBuffer.s() - numOfFragmentsNeeded * frameSize;

			for (int i = 0; i < numOfFragmentsNeeded; ++i)
			{
				int thisFrameSize = i < extra ? frameSize + 1 : frameSize;

				// Each slice reserves getHeaderSize() leading bytes ahead of its fragment data.
				DataBuffer payloadSlice = DataBuffer.a(Vp9Packetizer.getHeaderSize() + thisFrameSize);
				payloadSlice.V(thisFrameSize, Vp9Packetizer.getHeaderSize());
				payloadSlice.u0(dataBuffer.h0(originalBufferPosition, thisFrameSize), 0);

				// Only the first fragment is flagged with pictureGroupEnd; a single-fragment frame
				// is flagged too.
				descriptors.add(new Vp9PayloadDescriptor(payloadSlice, i == 0));
				originalBufferPosition += thisFrameSize;
			}
		}

		DataBuffer[] data = new DataBuffer[i_2.e(descriptors)];
		pa_2[] packets = new pa_2[i_2.e(descriptors)];
		for (int i = 0; i < i_2.e(descriptors); i++)
		{
			data[i] = ((Vp9PayloadDescriptor) i_2.f(descriptors).get(i)).buildPayloadBuffer();

			pa_2 packet = new pa_2();
			// Only the last packet of the frame gets true.
			packet.t(i == i_2.e(descriptors) - 1);

			packets[i] = packet;
		}

		return new E8_2(width, height, data, super.getOutputFormat(),packets);
	}
}

/*
 * Decides whether an encoded VP9 buffer starts with a key frame by testing a few leading bits. The
 * decoder, the encoder and the depacketizer all call it.
 */
package vp9;

import lanvozo.DataBuffer;


public class Vp9KeyFrameDetector
{
	// Inspects the frame marker and the following header bits to detect a key frame
	public static boolean isKeyFrame(DataBuffer dataBuffer)
	{
		// A null buffer, or one of length 2 or less, is never reported as a key frame.
		if (dataBuffer != null && dataBuffer.getLength() > 2)
		{
			int frameMarker = dataBuffer.readBits2(0, VP9_FRAME_MARKER_INDEX);
			if (frameMarker != VP9_FRAME_MARKER)
			{
				return false;
			}

			int showExistingFrameFlagBit = dataBuffer.readBits2(0, VP9_SHOW_EXISTING_FRAME_FLAG_BIT_INDEX);
			// When the two bits read at index 2 equal 3, the tested bits shift one place later, to
			// indexes 5 and 6 instead of 4 and 5.
			int pos = (showExistingFrameFlagBit == 3) ? VP9_FRAME_TYPE_BIT_INDEX + 1 : VP9_FRAME_TYPE_BIT_INDEX;
			boolean profileLowBit = dataBuffer.readBit(0, pos++);
			if (profileLowBit)
			{
				return false;
			}

			boolean profileHighBit = dataBuffer.readBit(0, pos);
			// The result is true only when the marker matched and both tested bits are clear.
			return !profileHighBit;
		}

		return false;
	}

	private static final int VP9_FRAME_MARKER = 2;
	private static final int VP9_FRAME_MARKER_INDEX = 0;
	private static final int VP9_SHOW_EXISTING_FRAME_FLAG_BIT_INDEX = 2;
	private static final int VP9_FRAME_TYPE_BIT_INDEX = 4;

}

/*
 * Models the VP9 RTP payload descriptor in both directions. parseHeader reads the flag byte and
 * any optional fields from a received buffer and keeps the rest as payload. buildPayloadBuffer
 * writes the flag byte in front of a payload for sending. The flag set through setPictureGroupEnd
 * by Vp9Packetizer is the one Vp9FrameInfo reads back with isPictureGroupEnd. The header is built
 * on first use and then cached in the descriptor.
 */
package vp9;

import lanvozo.BitCursor;

import lanvozo.DataBuffer;


class Vp9PayloadDescriptor
{
	private boolean interPicture;
	private boolean flexibleMode;
	private boolean pictureIdPresent;
	private boolean interLayerPredicted;
	private boolean spatialIndexPresent;
	private boolean scalabilityStructurePresent;
	private boolean endOfFrame;
	private boolean pictureGroupEnd;
	private DataBuffer header;
	private DataBuffer payload;
	private short pictureId;

	/**
	 * readDescriptor uses this constructor and then fills the fields through the setters.
	 */
	public Vp9PayloadDescriptor()
	{
	}

	/**
	 * Every other flag stays false, so the header built later from this descriptor is one byte.
	 */
	public Vp9PayloadDescriptor(DataBuffer payload, boolean pictureGroupEnd)
	{
		this.setPayload(payload);
		this.setPictureGroupEnd(pictureGroupEnd);
	}

	public static Vp9PayloadDescriptor parseHeader(DataBuffer dataBuffer)
	{
		BitCursor bitCursor = new BitCursor(dataBuffer);
		// Setting big-endian order here governs how multi-byte optional fields, such as those read
		// with readUShort, are read.
		bitCursor.getBuffer().setLittleEndian(false);
		return Vp9PayloadDescriptor.readDescriptor(dataBuffer, bitCursor);
	}

	private static Vp9PayloadDescriptor readDescriptor(DataBuffer dataBuffer, BitCursor bitCursor)
	{
		Vp9PayloadDescriptor descriptor = new Vp9PayloadDescriptor();

		// The eight reads follow the same flag order that updateHeader writes at bits 0 to 7,
		// ending with a reserved bit that is read and dropped.
		descriptor.setPictureIdPresent(bitCursor.readBit());
		descriptor.setFlexibleMode(bitCursor.readBit());
		descriptor.setEndOfFrame(bitCursor.readBit());
		descriptor.setInterLayerPredicted(bitCursor.readBit());
		descriptor.setPictureGroupEnd(bitCursor.readBit());
		descriptor.setInterPicture(bitCursor.readBit());
		descriptor.setScalabilityStructurePresent(bitCursor.readBit());
		bitCursor.readBit();

		// The picture id takes eight bits when the following flag is set and seven bits otherwise;
		// when the picture-id flag is clear, nothing in this block is read.
		if (descriptor.isPictureIdPresent())
		{
			descriptor.setSpatialIndexPresent(bitCursor.readBit());

			if (descriptor.isSpatialIndexPresent())
			{
				descriptor.setPictureId((short)bitCursor.readOctet());
			}
			else
			{
				descriptor.setPictureId((short)bitCursor.readBits7());
			}
		}

		if (descriptor.isEndOfFrame())
		{
			// This block consumes eight bits in four fields, plus one more byte unless the
			// descriptor is inter-layer predicted; all of these values are discarded.
			bitCursor.readBits3();
			bitCursor.readBit();
			bitCursor.readBits3();
			bitCursor.readBit();

			if (!descriptor.isInterLayerPredicted())
			{
				bitCursor.readUByte();
			}
		}

		if (descriptor.isFlexibleMode() && descriptor.isInterLayerPredicted())
		{
			// Seven-bit entries repeat while the bit after each one is set, so the loop stops at
			// the first entry whose following bit is clear.
			do
			{
				bitCursor.readBits7(); // refdiffs
			}
			while (bitCursor.readBit());
		}

		if (descriptor.isScalabilityStructurePresent())
		{
			// For example, a three-bit value of 2 means 3 spatial layers, and with resolutions
			// present, six unsigned shorts are then skipped.
			int numSpatialLayers = bitCursor.readBits3() + 1;
			boolean resolutionsPresent = bitCursor.readBit();
			boolean groupsPresent = bitCursor.readBit();
			int sanityCheck = bitCursor.readBits3();

			// A nonzero value aborts parsing with a RuntimeException, which nothing here catches,
			// so it reaches callers such as the Vp9FrameInfo constructor.
			if (sanityCheck != 0)
			{
				throw new RuntimeException(new Exception("VP9 RTP Scalability Structure failed sanity check for spec version 02."));
			}

			if (resolutionsPresent)
			{
				for (int i = 0; i < numSpatialLayers; i++)
				{
					bitCursor.readUShort();
					bitCursor.readUShort();
				}
			}

			if (groupsPresent)
			{
				// Each group reads three bits, one bit and a two-bit count, skips a byte, then
				// skips that many bytes; a count of 2 consumes two extra bytes.
				int numGroups = bitCursor.readUByte();
				for (int i = 0; i < numGroups; i++)
				{
					bitCursor.readBits3(); // temporal id
					bitCursor.readBit(); // up or down
					int refdiffs = bitCursor.readBits2();
					bitCursor.skipByte(); // reserved
					for (int j = 0; j < refdiffs; j++)
					{
						bitCursor.readUByte(); // refdiff
					}
				}
			}
		}

		// The payload is everything from the cursor's final position onward, so every optional
		// field above must be consumed for the payload to start at the media data.
		descriptor.setPayload(dataBuffer.slice(bitCursor.getPosition()));

		return descriptor;
	}

	/**
	 * The buffer is sized from getTotalSize, but only byte 0 is written here, with its flags in
	 * the same order readDescriptor reads them.
	 */
	private void updateHeader()
	{
		this.setHeader(DataBuffer.allocate(this.getTotalSize()));
		this.getHeader().writeBit(this.isPictureIdPresent(), 0, 0);
		this.getHeader().writeBit(this.isFlexibleMode(), 0, 1);
		this.getHeader().writeBit(this.isEndOfFrame(), 0, 2);
		this.getHeader().writeBit(this.isInterLayerPredicted(), 0, 3);
		this.getHeader().writeBit(this.isPictureGroupEnd(), 0, 4);
		this.getHeader().writeBit(this.isInterPicture(), 0, 5);
		this.getHeader().writeBit(this.isScalabilityStructurePresent(), 0, 6);
		this.getHeader().writeBit(this.isReserved(), 0, 7);
	}

	public void setInterPicture(boolean interPicture)
	{
		this.interPicture = interPicture;
	}

	public boolean isInterPicture()
	{
		return this.interPicture;
	}

	public void setFlexibleMode(boolean flexibleMode)
	{
		this.flexibleMode = flexibleMode;
	}

	public boolean isFlexibleMode()
	{
		return this.flexibleMode;
	}

	public void setPictureIdPresent(boolean pictureIdPresent)
	{
		this.pictureIdPresent = pictureIdPresent;
	}

	public boolean isPictureIdPresent()
	{
		return this.pictureIdPresent;
	}

	public void setInterLayerPredicted(boolean interLayerPredicted)
	{
		this.interLayerPredicted = interLayerPredicted;
	}

	public boolean isInterLayerPredicted()
	{
		return this.interLayerPredicted;
	}

	public void setSpatialIndexPresent(boolean spatialIndexPresent)
	{
		this.spatialIndexPresent = spatialIndexPresent;
	}

	public boolean isSpatialIndexPresent()
	{
		return this.spatialIndexPresent;
	}

	public void setScalabilityStructurePresent(boolean scalabilityStructurePresent)
	{
		this.scalabilityStructurePresent = scalabilityStructurePresent;
	}

	public boolean isScalabilityStructurePresent()
	{
		return this.scalabilityStructurePresent;
	}

	public void setEndOfFrame(boolean endOfFrame)
	{
		this.endOfFrame = endOfFrame;
	}

	public boolean isEndOfFrame()
	{
		return this.endOfFrame;
	}

	public void setPictureGroupEnd(boolean pictureGroupEnd)
	{
		this.pictureGroupEnd = pictureGroupEnd;
	}

	public boolean isPictureGroupEnd()
	{
		return this.pictureGroupEnd;
	}

	/**
	 * This always returns false, so updateHeader always writes a clear bit 7.
	 */
	public boolean isReserved()
	{
		return false;
	}

	private void setHeader(DataBuffer header)
	{
		this.header = header;
	}

	public DataBuffer getHeader()
	{
		return this.header;
	}

	public void setPayload(DataBuffer payload)
	{
		this.payload = payload;
	}

	public DataBuffer getPayload()
	{
		return this.payload;
	}

	public void setPictureId(short pictureId)
	{
		this.pictureId = pictureId;
	}

	/**
	 * The one flag byte is always counted.
	 */
	public int getBaseSize()
	{
		return 1;
	}

	/**
	 * Adds one byte for each optional flag that is set: with both the picture-id and spatial-index
	 * flags set, getTotalSize is 3; with neither, it is 1.
	 */
	public int getExtraSize()
	{
		int size = 0;

		if (this.isPictureIdPresent())
		{
			size += 1;
		}

		if (this.isSpatialIndexPresent())
		{
			size += 1;
		}

		return size;
	}

	public int getTotalSize()
	{
		return this.getBaseSize() + this.getExtraSize();
	}

	/**
	 * The header is created on the first call and reused afterward, so flags changed after that
	 * call do not reach later buffers.
	 */
	public DataBuffer buildPayloadBuffer()
	{
		if (this.getHeader() == null)
		{
			this.updateHeader();
		}

		return this.getHeader().append(this.getPayload());
	}
}

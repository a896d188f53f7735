package vp9;

import lanvozo.DataBuffer;

import lanvozo.Q1_2;

/**
 * VP9 payload descriptor; the flag order in readDescriptor must mirror the bit positions written
 * by updateHeader.
 */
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

	public Vp9PayloadDescriptor()
	{
	}

	public Vp9PayloadDescriptor(DataBuffer payload, boolean pictureGroupEnd)
	{
		this.setPayload(payload);
		this.setPictureGroupEnd(pictureGroupEnd);
	}

	/**
	 * Each call uses a fresh cursor, so parsing always starts at the beginning of the buffer.
	 */
	public static Vp9PayloadDescriptor parseHeader(DataBuffer dataBuffer)
	{
		Q1_2 bitCursor = new Q1_2(dataBuffer);
		bitCursor.b().f0(false);
		return Vp9PayloadDescriptor.readDescriptor(dataBuffer, bitCursor);
	}

	private static Vp9PayloadDescriptor readDescriptor(DataBuffer dataBuffer, Q1_2 bitCursor)
	{
		Vp9PayloadDescriptor descriptor = new Vp9PayloadDescriptor();

		// These eight reads follow the bit order 0 to 7 of updateHeader; reordering them shifts
		// every later field.
		descriptor.setPictureIdPresent(bitCursor.f());
		descriptor.setFlexibleMode(bitCursor.f());
		descriptor.setEndOfFrame(bitCursor.f());
		descriptor.setInterLayerPredicted(bitCursor.f());
		descriptor.setPictureGroupEnd(bitCursor.f());
		descriptor.setInterPicture(bitCursor.f());
		descriptor.setScalabilityStructurePresent(bitCursor.f());
		// The eighth bit is read only to advance past it, matching isReserved, which is always
		// written as false.
		bitCursor.f();

		if (descriptor.isPictureIdPresent())
		{
			// Read only when a picture id is present; its value decides which width of picture id
			// follows.
			descriptor.setSpatialIndexPresent(bitCursor.f());

			if (descriptor.isSpatialIndexPresent())
			{
				descriptor.setPictureId((short)bitCursor.g());
			}
			else
			{
				descriptor.setPictureId((short)bitCursor.k());
			}
		}

		if (descriptor.isEndOfFrame())
		{
			bitCursor.j();
			bitCursor.f();
			bitCursor.j();
			bitCursor.f();

			if (!descriptor.isInterLayerPredicted())
			{
				bitCursor.l();
			}
		}

		// Always reads at least one entry, then keeps going while the trailing flag is set.
		if (descriptor.isFlexibleMode() && descriptor.isInterLayerPredicted())
		{
			do
			{
				bitCursor.k(); // refdiffs
			}
			while (bitCursor.f());
		}

		if (descriptor.isScalabilityStructurePresent())
		{
			// The stored count is one less than the layer count, so a read of 0 means one layer.
			int numSpatialLayers = bitCursor.j() + 1;
			boolean resolutionsPresent = bitCursor.f();
			boolean groupsPresent = bitCursor.f();
			int sanityCheck = bitCursor.j();

			// Any nonzero value aborts parsing with a RuntimeException instead of returning a
			// descriptor.
			if (sanityCheck != 0)
			{
				throw new RuntimeException(new Exception("VP9 RTP Scalability Structure failed sanity check for spec version 02."));
			}

			if (resolutionsPresent)
			{
				// Reads two values for each spatial layer.
				for (int i = 0; i < numSpatialLayers; i++)
				{
					bitCursor.h();
					bitCursor.h();
				}
			}

			if (groupsPresent)
			{
				// A group count of 0 skips the loop, so only the count itself is consumed.
				int numGroups = bitCursor.l();
				for (int i = 0; i < numGroups; i++)
				{
					bitCursor.j(); // temporal id
					bitCursor.f(); // up or down
					int refdiffs = bitCursor.i();
					bitCursor.e(); // reserved
					for (int j = 0; j < refdiffs; j++)
					{
						bitCursor.l(); // refdiff
					}
				}
			}
		}

		// Taken only after every optional field has been read, so each branch above changes where
		// the payload begins.
		descriptor.setPayload(dataBuffer.g0(bitCursor.d()));

		return descriptor;
	}

	/**
	 * Allocates getTotalSize() bytes but writes only the eight flag bits of byte 0.
	 */
	private void updateHeader()
	{
		this.setHeader(DataBuffer.a(this.getTotalSize()));
		this.getHeader().w0(this.isPictureIdPresent(), 0, 0);
		this.getHeader().w0(this.isFlexibleMode(), 0, 1);
		this.getHeader().w0(this.isEndOfFrame(), 0, 2);
		this.getHeader().w0(this.isInterLayerPredicted(), 0, 3);
		this.getHeader().w0(this.isPictureGroupEnd(), 0, 4);
		this.getHeader().w0(this.isInterPicture(), 0, 5);
		this.getHeader().w0(this.isScalabilityStructurePresent(), 0, 6);
		this.getHeader().w0(this.isReserved(), 0, 7);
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
	 * The flag byte is always present.
	 */
	public int getBaseSize()
	{
		return 1;
	}

	/**
	 * For example, with both a picture id and a spatial index present this gives 2, and
	 * getTotalSize() gives 3.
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
	 * The header is built once and cached; flags changed after the first call do not change it.
	 */
	public DataBuffer buildPayloadBuffer()
	{
		if (this.getHeader() == null)
		{
			this.updateHeader();
		}

		return this.getHeader().c(this.getPayload());
	}
}

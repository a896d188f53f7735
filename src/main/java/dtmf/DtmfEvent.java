/*
 * Holds one DTMF event and converts it to and from a four-byte buffer layout. The event code is in
 * byte 0, the end flag is at bit index 0 of byte 1, the six-bit volume starts at bit index 2 of
 * byte 1, and a 16-bit duration is at byte 2. read builds an event from a buffer, and write puts
 * the fields back at the same offsets.
 */
package dtmf;

import lanvozo.DataBuffer;


public class DtmfEvent
{
	//
	// Constructors
	//

	public DtmfEvent()
	{
		// Defaults describe a finished event with code 0, volume 0 and a duration of 800 clock
		// ticks, which is 100 ms at 8000 Hz.
		setEvent(0);
		setEndOfEvent(true);
		setVolume(0);
		setDuration(800);
	}

	public static DtmfEvent read(DataBuffer dataBuffer)
	{
		// A buffer shorter than the four-byte payload yields null instead of an event; a longer
		// one is read only from its first four bytes.
		if (dataBuffer.getLength() < 4)
		{
			return null;
		}

		DtmfEvent dtmfEvent = new DtmfEvent();
		dtmfEvent.setEvent(dataBuffer.readUInt8(0));
		dtmfEvent.setEndOfEvent(dataBuffer.readBit(1, 0));
		dtmfEvent.setVolume(dataBuffer.readBits6(1, 2));
		dtmfEvent.setDuration(dataBuffer.readUInt16(2));
		return dtmfEvent;
	}

	public int getDuration()
	{
		return __duration;
	}

	private int __duration;

	public boolean getEndOfEvent()
	{
		return __endOfEvent;
	}

	private boolean __endOfEvent;

	public int getEvent()
	{
		return __event;
	}

	private int __event;

	public int getPayloadSize()
	{
		return 4;
	}

    boolean getReserved()
	{
		return reserved;
	}

	private boolean reserved;

	public int getVolume()
	{
		return __volume;
	}

	private int __volume;

	public void setDuration(int value)
	{
		__duration = value;
	}

	public void setEndOfEvent(boolean value)
	{
		__endOfEvent = value;
	}

	public void setEvent(int value)
	{
		__event = value;
	}

    void setReserved(boolean value)
	{
		reserved = value;
	}

	public void setVolume(int value)
	{
		__volume = value;
	}

	/**
	 * Uses the same offsets as read, so an event written and read back keeps its code, end flag,
	 * volume and duration.
	 */
	public void write(DataBuffer dataBuffer)
	{
		dataBuffer.writeUInt8(getEvent(), 0);
		dataBuffer.writeBit(getEndOfEvent(), 1, 0);
		dataBuffer.writeBits6(getVolume(), 1, 2);
		dataBuffer.writeUInt16(getDuration(), 2);
	}
}

/*
 * Models one SCTP DATA chunk. It holds the wire fields (flags, TSN, stream id and sequence,
 * payload) and sender-side bookkeeping such as acked state, sent and ack times, abandonment and
 * owner. encode and parse convert to and from the 16-byte-header wire form, with the chunk length
 * written after the body is known. Static helpers do wrapping 16- and 32-bit counter arithmetic
 * and serial-number comparison, so a TSN just past 4294967295 still ranks after one just below it.
 */
package lanvozo;

class SctpDataChunk extends SctpChunk
{
	private boolean acknowledged;

	public boolean isAcknowledged()
	{
		return acknowledged;
	}

	public void setAcknowledged(boolean acknowledged)
	{
		this.acknowledged = acknowledged;
	}

	private boolean beginning;

	public boolean isBeginning()
	{
		return beginning;
	}

	public void setBeginning(boolean beginning)
	{
		this.beginning = beginning;
	}

	private boolean end;

	public boolean isEnd()
	{
		return end;
	}

	public void setEnd(boolean end)
	{
		this.end = end;
	}

	private boolean abandoned;

	public boolean isAbandoned()
	{
		return abandoned;
	}

	public void setAbandoned(boolean abandoned)
	{
		this.abandoned = abandoned;
	}

	private SctpChunkOwner owner;

	SctpChunkOwner getOwner()
	{
		return owner;
	}

	void setOwner(SctpChunkOwner owner)
	{
		this.owner = owner;
	}

	private long sentTime;

	public long getSentTime()
	{
		return sentTime;
	}

	public void setSentTime(long sentTime)
	{
		this.sentTime = sentTime;
	}

	private long ackTime;

	public long getAckTime()
	{
		return ackTime;
	}

	public void setAckTime(long ackTime)
	{
		this.ackTime = ackTime;
	}

	private boolean acked;

	public boolean isAcked()
	{
		return acked;
	}

	public void setAcked(boolean acked)
	{
		this.acked = acked;
	}

	private boolean immediate;

	public boolean isImmediate()
	{
		return immediate;
	}

	public void setImmediate(boolean immediate)
	{
		this.immediate = immediate;
	}

	private int streamId;

	public int getStreamId()
	{
		return streamId;
	}

	public void setStreamId(int streamId)
	{
		this.streamId = streamId;
	}
	
	private int streamSequence;

	public int getStreamSequence()
	{
		return streamSequence;
	}

	public void setStreamSequence(int streamSequence)
	{
		this.streamSequence = streamSequence;
	}

	private long previousTsn;

	public long getPreviousTsn()
	{
		return previousTsn;
	}

	public void setPreviousTsn(long previousTsn)
	{
		this.previousTsn = previousTsn;
	}

	private long tsn;

	public long getTsn()
	{
		return tsn;
	}

	public void setTsn(long tsn)
	{
		this.tsn = tsn;
	}
	
	private boolean unordered;

	public boolean isUnordered()
	{
		return unordered;
	}

	public void setUnordered(boolean unordered)
	{
		this.unordered = unordered;
	}

	private byte[] payload;

	public byte[] getPayload()
	{
		return payload;
	}

	public void setPayload(byte[] payload)
	{
		this.payload = payload;
	}

	/**
	 * The previousTsn argument is stored as ackTime, which encode writes at offset 12. The
	 * previousTsn field itself starts at -1, which compareSerial ranks before any non-negative
	 * TSN.
	 */
	public SctpDataChunk(boolean unordered, boolean beginning, boolean end, long tsn, int streamId, int streamSequence, long previousTsn, byte[] payload, boolean immediate)
	{
		super.setType(SctpChunkType.dataChunk());
		this.setEnd(end);
		this.setUnordered(unordered);
		this.setBeginning(beginning);
		this.setTsn(tsn);
		this.setStreamId(streamId);
		this.setStreamSequence(streamSequence);
		this.setAckTime(previousTsn);
		this.setPayload(payload);
		this.setImmediate(immediate);
		this.setAcked(false);
		this.setPreviousTsn(-1);
		super.setLast(false);
		this.setSentTime(0);
		this.setAbandoned(false);
	}

	/**
	 * Wraps after 65535: 65535 gives 0, and 7 gives 8.
	 */
	public static int nextUint16(int value)
	{
		if (value > 65534)
		{
			return 0;
		}

		return value + 1;
	}

	/**
	 * Wraps after 4294967295, which gives 0.
	 */
	public static long nextUint32(long value)
	{
		if (value > 4294967294l)
		{
			return 0;
		}

		return value + 1;
	}

	/**
	 * Zero or any negative input wraps to 4294967295.
	 */
	public static long prevUint32(long value)
	{
		if (value <= 0)
		{
			return 4294967295l;
		}

		return value - 1;
	}

	/**
	 * One subtraction of 2^32 suffices only while both inputs are in 0 to 4294967295. For example,
	 * 4294967290 + 10 = 4294967300 becomes 4.
	 */
	public static long addUint32(long left, long right)
	{
		long sum = left + right;
		if (sum > 4294967295l)
		{
			return sum - 4294967296l;
		}
		else
		{
			return sum;
		}
	}

	/**
	 * Returns a only when compareSerial ranks it later, otherwise b. With the -1 initial
	 * previousTsn as either argument, the other value wins.
	 */
	public static long serialMax(long a, long b)
	{
		return compareSerial(a, b) == 1 ? a : b;
	}
	
	public static long serialDiff(long a, long b)
	{
		// A negative argument, such as the -1 initial previousTsn, yields 0.
		if (a < 0 || b < 0)
		{
			return 0;
		}

		// wrap around: b is near the top of the 32-bit range, a near zero
		if (b > 3435973836l && a < 858993459l)
		{
			// Example: a = 5 and b = 4294967290 give 6 + 5 = 11.
			return (4294967296l - b) + a;
		}

		// When a comes before b, the result is negative: 10 - 20 = -10.
		return a - b;
	}
	
	/**
	 * Returns 0 when equal, 1 when a is later and 2 when b is later. Negative values rank
	 * earliest.
	 */
	public static int compareSerial(long a, long b)
	{
		if (a == b)
		{
			return 0;
		}

		if (a < 0)
		{
			return 2;
		}

		if (b < 0)
		{
			return 1;
		}

		// A high a with a low b means b has wrapped past a, so b is later: a = 4294967290 and b =
		// 5 return 2.
		if (a > 3435973836l && b < 858993459l)
		{
			return 2;
		}

		if (b > 3435973836l && a < 858993459l)
		{
			return 1;
		}

		// Plain numeric order applies when neither wrap case matches.
		if (a > b)
		{
			return 1;
		}

		return 2;
	}

	@Override
	public byte[] toBytes()
	{
		return SctpDataChunk.encode(this);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Equality is by TSN only. A null or non-chunk argument throws inside the try and yields
		// false.
		try
		{
			return this.getTsn() == ((SctpDataChunk)obj).getTsn();
		}
		catch (Exception e)
		{
			return false;
		}
	}

	@Override
	public int hashCode()
	{
		// Folds the 64-bit TSN into an int, so chunks equal by TSN hash equally.
		return (int)(this.getTsn() ^ (this.getTsn() >>> 32));
	}

	@Override
	public String toString()
	{
		return Long.toString(getTsn());
	}
	
	public static byte[] encode(SctpDataChunk chunk)
	{
		ByteWriter data = new ByteWriter();
		// The order is type, flags, TSN, stream id, stream sequence, ackTime, then payload. Flag
		// bits are end 1, beginning 2, unordered 4 and immediate 8, the same bits parse reads.
		data.write((byte)chunk.getType());
		//flags
		data.write((byte)((chunk.isEnd() ? 1 : 0) | (chunk.isBeginning() ? 2 : 0) | (chunk.isUnordered() ? 4 : 0) | (chunk.isImmediate() ? 8 : 0)));
		data.write(BitSerializer.writeUInt32(chunk.getTsn(), false));
		data.write(BitSerializer.writeUInt16(chunk.getStreamId(), false));
		data.write(BitSerializer.writeUInt16(chunk.getStreamSequence(), false));
		data.write(BitSerializer.writeUInt32(chunk.getAckTime(), false));

		data.write(chunk.getPayload());

		//chunk length is written at offset 2 once the size is known
		data.insert(2, BitSerializer.writeUInt16(data.size() + 2, false));

		// The length at offset 2 is computed before padding, so it counts the 16 header bytes plus
		// payload. A 5-byte payload has 19 bytes written, and 19 + 2 gives 21.
		writePadding(data);
		return data.toByteArray();
	}

	/**
	 * Reads from the type byte at index 0 without checking it. dataLength receives the bytes
	 * consumed including padding, or 0 on failure.
	 */
	public static SctpDataChunk parse(byte[] buffer, IntHolder dataLength)
	{
		try
		{
			byte flags = buffer[1];
			boolean end = (flags & 1) == 1;
			boolean beginning = (flags & 2) == 2;
			boolean unordered = (flags & 4) == 4;
			boolean immediate = (flags & 8) == 8;

			int length = BitSerializer.readUInt16(buffer, 2, false);
			long tsn = BitSerializer.readUInt32(buffer, 4, false);
			int streamId = BitSerializer.readUInt16(buffer, 8, false);
			int streamSequence = BitSerializer.readUInt16(buffer, 10, false);
			long previousTsn = BitSerializer.readUInt32(buffer, 12, false); //dual use of previousTsn and ackTime for DATA chunk

			// A declared length below 16 gives a negative array size and throws. A buffer shorter
			// than that length throws too, and both cases reach the catch.
			byte[] payload = new byte[length - 16];
			ByteUtil.copyRange(buffer, 16, payload, 0, length - 16);

			// Adds padding so the caller can step straight to the next chunk.
			dataLength.setValue(length + getPaddingLength(length));
			return new SctpDataChunk(unordered, beginning, end, tsn, streamId, streamSequence, previousTsn, payload, immediate);
		}
		catch (Exception ex)
		{
			Log.error("Could not parse SCTP Data chunk");

			dataLength.setValue(0);
			return null;
		}
	}
}

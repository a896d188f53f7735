/*
 * A pair of sequence numbers stored on the wire as two 16-bit offsets from a cumulative TSN.
 * Encode writes the first offset and then the second. Decode reads both offsets and unwraps them
 * against the TSN, consuming 4 bytes. Decode returns null and sets the cursor to 0 on any
 * exception.
 */
package fm.lanvozo;

import lanvozo.ByteWriter;

import lanvozo.IntHolder;

class SequencePair {
	private long first;
	private long second;

	public SequencePair(long first, long second) {
		this.setFirst(first);
		this.setSecond(second);
	}

	/**
	 * The TSN given here must match the one passed to decode, or the unwrapped values differ.
	 */
	public static byte[] encode(SequencePair sequencePair, long cumulativeTsn) {
		fm.lanvozo.ByteWriter writer = new fm.lanvozo.ByteWriter();

		long secondDelta = fm.lanvozo.SequenceNumbers.distance(sequencePair.getSecond(), cumulativeTsn);
		long firstDelta = fm.lanvozo.SequenceNumbers.distance(sequencePair.getFirst(), cumulativeTsn);
		writer.writeBytes(fm.lanvozo.BitCodec.encode16((int)firstDelta, false));
		writer.writeBytes(fm.lanvozo.BitCodec.encode16((int)secondDelta, false));

		return writer.toByteArray();
	}

	public static SequencePair decode(byte[] data, int offset, long cumulativeTsn, IntHolder cursor) {
		try {
			// If the offset is past the end, the negative array size throws, and the catch returns
			// null.
			byte[] _pair = new byte[fm.lanvozo.ArrayHelper.getLength(data) - offset];
			fm.lanvozo.ArrayExtensions.copy(data, offset, _pair, 0, fm.lanvozo.ArrayHelper.getLength(_pair));

			// read delta values and transform back to uint32
			int firstDelta = fm.lanvozo.BitCodec.readUInt16(_pair, 0, false);
			int secondDelta = fm.lanvozo.BitCodec.readUInt16(_pair, 2, false);
			// Each 16-bit offset is widened back to a full sequence value relative to the
			// cumulative TSN.
			long first = fm.lanvozo.SequenceNumbers.unwrap(firstDelta, cumulativeTsn);
			long second = fm.lanvozo.SequenceNumbers.unwrap(secondDelta, cumulativeTsn);

			// advance stream after parsing data
			cursor.setValue(4);

			// create object model
			SequencePair pair = new SequencePair(first, second);

			return pair;
		} catch (Exception e) {
			// return null in case of error
		}

		// nothing consumed on error
		cursor.setValue(0);

		return null;
	}

	public long getFirst() {
		return first;
	}

	public long getSecond() {
		return second;
	}

	/**
	 * Needs the cumulative TSN because the pair is only stored relative to it.
	 */
	public byte[] toBytes(long cumulativeTsn) {
		return fm.lanvozo.SequencePair.encode(this, cumulativeTsn);
	}

	public void setFirst(long value) {
		this.first = value;
	}

	public void setSecond(long value) {
		this.second = value;
	}
}

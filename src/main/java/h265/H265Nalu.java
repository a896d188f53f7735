/*
 * Wraps one H.265 NAL unit whose first two bytes form its header, and scans annex-B data for
 * units. findStartCode and parseNalu find unit boundaries for H265Packet.packetize. The header
 * accessors read the bit-15 flag, type, layer id and temporal id, which H265Packet uses to build
 * and rebuild headers. Layer and temporal ids are returned masked but not shifted, so they can be
 * OR-ed straight back into a header.
 */
package h265;

import lanvozo.BitSerializer;

import lanvozo.IntHolder;

import lanvozo.DataBuffer;


public class H265Nalu {

	/**
	 * Shared four-byte start code (three zero bytes, then 1), copied before each unit by
	 * H265DepacketizedFrame.
	 */
	private static DataBuffer startCodeBuffer;
	static {
		byte[] buffer = new byte[4];
		buffer[3] = 1;
		startCodeBuffer = DataBuffer.wrap(buffer);
	}

	public H265Nalu() {
	}

	// Returns the offset just past the next start code at or after from, or -1 if none is found.
	public static int findStartCode(DataBuffer buffer, int from) {
		// Searches for the three-byte value 1; a match starting at length-3 or later is reported
		// as -1, because done is already set when it is read.
		int lastFrom = (buffer.getLength() - 3);
		boolean done = (from >= lastFrom);
		while (buffer.readUInt24(from) != 1) {
			if (done) {
				break;
			}
			done = (++from >= lastFrom);
		}
		if (done) {
			return -1;
		}
		return (from + 3);
	}

	public static int getMaxNaluSize() {
		return 32768;
	}

	public static int getNaluHeaderMask() {
		return 504;
	}

	// Parses the NALU starting at startCode; parsed receives the length of the following start code.
	public static H265Nalu parseNalu(DataBuffer buffer, int startCode, IntHolder parsed) {
		if (startCode > buffer.getLength()) {
			parsed.setValue(0);
			return null;
		}
		int nextStartCode = findStartCode(buffer, startCode);
		parsed.setValue(startCode);
		int endOfNalu;
		if (nextStartCode < 0) {
			endOfNalu = buffer.getLength();
		} else {
			// A zero byte just before the three-byte code marks a four-byte start code, so 4 bytes
			// are trimmed instead of 3. Example: 00 00 00 01 AA BB CC 00 00 01 gives offset 4 and
			// a next code at 10; byte 6 is CC, so the unit spans bytes 4 to 7, length 3.
			if ((buffer.getData()[(nextStartCode - 4)] == 0)) {
				parsed.setValue(4);
			} else {
				parsed.setValue(3);
			}
			endOfNalu = nextStartCode - parsed.getValue();
		}
		DataBuffer payload = buffer.subBuffer(startCode, endOfNalu - startCode);
		H265Nalu nalu = new H265Nalu(payload);
		// Units with bit 15 set or an unmapped type are skipped by recursing from the start code
		// that follows them.
		if (!nalu.isForbidden() && nalu.getType() != -1) {
			return nalu;
		}
		return H265Nalu.parseNalu(buffer, (endOfNalu + parsed.getValue()), parsed);
	}

	public static DataBuffer getStartCodeBuffer() {
		return startCodeBuffer;
	}

	public static int getTypeMask() {
		return 7;
	}

	public static int getLayerMask() {
		return 32256;
	}

	private DataBuffer payload;

	private void setPayload(DataBuffer value) {
		this.payload = value;
	}

	public DataBuffer getPayload() {
		return this.payload;
	}

	public boolean isForbidden() {
		// 32768 masks bit 15 of the two-byte header.
		return ((getPayload().readUInt16(0) & H265Nalu.getMaxNaluSize()) != 0);
	}

	protected boolean isValidKeyFrame() {
		return ((getType() <= 31) && getPayload().readBit(2, 0));
	}

	public int getLayerId() {
		// 504 keeps bits 3 to 8, left in place.
		return (getPayload().readUInt16(0) & H265Nalu.getNaluHeaderMask());
	}

	public DataBuffer getHeader() {
		// Bytes after the two-byte header; H265Packet sizes and splits units by this length.
		return getPayload().slice(2);
	}

	public DataBuffer getRawBytes() {
		// The payload length as a 16-bit value, used as the length prefix inside aggregation
		// packets.
		return DataBuffer.wrap(BitSerializer.writeUInt16(getPayload().getLength(), false));
	}

	public int getTemporalId() {
		// 7 keeps bits 0 to 2.
		return (getPayload().readUInt16(0) & H265Nalu.getTypeMask());
	}

	public int getType() {
		return NaluTypeMapper.mapNaluType(getPayload().readUInt16(0));
	}

	public H265Nalu(DataBuffer payload) {
		this.setPayload(payload);
	}
}

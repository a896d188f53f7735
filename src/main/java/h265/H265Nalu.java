package h265;

import lanvozo.DataBuffer;

import lanvozo.W5_2;
import lanvozo.r0_2;

public class H265Nalu {

	private static DataBuffer startCodeBuffer;
	static {
		byte[] buffer = new byte[4];
		buffer[3] = 1;
		startCodeBuffer = DataBuffer.p0(buffer);
	}

	public H265Nalu() {
	}

	// Returns the offset just past the next start code at or after from, or -1 if none is found.
	public static int findStartCode(DataBuffer buffer, int from) {
		int lastFrom = (buffer.s() - 3);
		boolean done = (from >= lastFrom);
		while (buffer.E(from) != 1) {
			if (done) {
				break;
			}
			done = (++from >= lastFrom);
		}
		if (done) {
			return -1;
		}
		int startCode = (from + 3);
		return startCode;
	}

	public static int getMaxNaluSize() {
		return 32768;
	}

	public static int getNaluHeaderMask() {
		return 504;
	}

	// Parses the NALU starting at startCode; parsed receives the length of the following start code.
	public static H265Nalu parseNalu(DataBuffer buffer, int startCode, W5_2 parsed) {
		if (startCode > buffer.s()) {
			parsed.b(0);
			return null;
		}
		int nextStartCode = findStartCode(buffer, startCode);
		parsed.b(startCode);
		int endOfNalu;
		if (nextStartCode < 0) {
			endOfNalu = buffer.s();
		} else {
			if ((buffer.m()[(nextStartCode - 4)] == 0)) {
				parsed.b(4);
			} else {
				parsed.b(3);
			}
			endOfNalu = nextStartCode - parsed.a();
		}
		DataBuffer payload = buffer.h0(startCode, endOfNalu - startCode);
		H265Nalu nalu = new H265Nalu(payload);
		if (!nalu.isForbidden() && nalu.getType() != -1) {
			return nalu;
		}
		return H265Nalu.parseNalu(buffer, (endOfNalu + parsed.a()), parsed);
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
		return ((getPayload().y(0) & H265Nalu.getMaxNaluSize()) == 1);
	}

	protected boolean isValidKeyFrame() {
		return ((getType() <= 31) && getPayload().v(2, 0));
	}

	public int getLayerId() {
		return (getPayload().y(0) & H265Nalu.getNaluHeaderMask());
	}

	public DataBuffer getHeader() {
		return getPayload().g0(2);
	}

	public DataBuffer getRawBytes() {
		return DataBuffer.p0(r0_2.E(getPayload().s(), false));
	}

	public int getTemporalId() {
		return (getPayload().y(0) & H265Nalu.getTypeMask());
	}

	public int getType() {
		return NaluTypeMapper.mapNaluType(getPayload().y(0));
	}

	public H265Nalu(DataBuffer payload) {
		this.setPayload(payload);
	}
}

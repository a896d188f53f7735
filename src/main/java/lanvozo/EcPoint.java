package lanvozo;

class EcPoint {
	/**
	 * encode returns this array itself for empty points, so callers must not modify its result.
	 */
	private static byte[] EMPTY_BYTES = { ByteUtil.toByte(0) };

	public EcPoint() {
	}

	public EcPoint(byte[] value) {
		this.setBytes(value);
    }

	public static EcPoint parse(byte[] value) {
		if (value == null) {
			return null;
		}

		// A single 00 octet encodes the point at infinity; an uncompressed
		// point is the octet 0x04 followed by the point's bytes.

		EcPoint ecpoint = new EcPoint();

		// Compared by content, so any one-byte zero array gives a point whose bytes stay null.
		if (java.util.Arrays.equals(value, EcPoint.EMPTY_BYTES)) {
			// the point at infinity has no bytes
		}
		else {
			byte uncompressedIndicator = value[0];
			// A leading byte other than 0x04 also leaves bytes null, which encodes back as the
			// single 00 octet.
			if (uncompressedIndicator == 0x04) { // uncompressed
				byte[] payload = ByteUtil.copyOfRange(value, 1, value.length - 1);
				ecpoint.setBytes(payload);
			}
		}

		return ecpoint;
	}

	public static EcPoint parseAttribute(Asn1Element value) {
		lanvozo.TextPayload bytes = ObjectUtil.castOrNull(value, TextPayload.class);
		// Any element that is not a TextPayload yields null rather than an empty point.
		if (bytes == null) {
			return null;
		}

		return EcPoint.parse(bytes.getBytes());
	}

	public byte[] encode() {
		byte[] payload = this.getBytes();

		// A point without bytes is encoded as the single octet 00, any other
		// as the octet 0x04 followed by its bytes.

		if ((payload == null) || (ArrayUtil2.length(payload) == 0)) {
			return EcPoint.EMPTY_BYTES;
		}

		byte[] ecpoint = new byte[ArrayUtil2.length(payload) + 1];
		byte uncompressedIndicator = (byte)0x04;
		ecpoint[0] = uncompressedIndicator;
		ByteUtil.copyRange(payload, 0, ecpoint, 1, ArrayUtil2.length(payload));

		return ecpoint;
	}

	private byte[] bytes = null;
	public byte[] getBytes() {
		return this.bytes;
	}
	public void setBytes(byte[] value) {
		this.bytes = value;
	}

	public lanvozo.TextPayload toAttribute() {
		return new lanvozo.TextPayload(this.encode());
	}
}

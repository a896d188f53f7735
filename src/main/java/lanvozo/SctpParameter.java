/*
 * Base class for SCTP type-length-value parameters. parse reads the 16-bit type at the given
 * offset and dispatches to that type's parser, falling back to a generic unrecognized-parameter
 * parser. writeTlv and readValue build and unpack the shared layout. Subclasses set the type and
 * supply the body, and two high bits of the type decide whether processing may continue and
 * whether an unknown type is reported.
 */
package lanvozo;

abstract class SctpParameter {
	private int type;
	protected SctpParameter() {
	}
	/**
	 * Only type 49152 counts as reserved.
	 */
	public static boolean isReservedType(int type) {
		switch (type) {
			case 49152: // SctpParameter49152
				return true;
		}
		return false;
	}
	/**
	 * Type, length (the 4-byte header plus the value, without padding), the value, then zero
	 * padding to a multiple of 4 bytes.
	 */
	static byte[] writeTlv(int type, byte[] value) {
		ByteWriter writer = new ByteWriter();
		writer.write(BitSerializer.writeUInt16(type, false));
		writer.write(BitSerializer.writeUInt16(4 + (value == null ? 0 : value.length), false));
		if (value != null) {
			writer.write(value);
		}
		SctpChunk.writePadding(writer);
		return writer.toByteArray();
	}
	/**
	 * The value of the parameter at offset 0. consumed is set to its length plus padding. A length
	 * below the header or past the buffer throws.
	 */
	static byte[] readValue(byte[] data, IntHolder consumed) {
		int length = BitSerializer.readUInt16(data, 2, false);
		if (length < 4 || length > data.length) {
			throw new IllegalArgumentException(StringUtil.format("SCTP parameter length {0} out of range", IntegerStrings.toDecimalString(length)));
		}
		consumed.setValue(length + SctpChunk.getPaddingLength(length));
		return ByteUtil.copyOfRange(data, 4, length - 4);
	}
	public static SctpParameter parse(byte[] data, int offset, IntHolder consumed) {
		int parameterType;
		byte[] parameterData;
		try {
			// Copies everything from offset to the end, so each sub-parser sees its parameter at
			// index 0 followed by any later bytes. An offset past the end throws here and yields
			// null with consumed set to 0.
			parameterData = new byte[ArrayUtil2.length(data) - offset];
			ByteUtil.copyRange(data, offset, parameterData, 0, ArrayUtil2.length(parameterData));
			parameterType = BitSerializer.readUInt16(parameterData, 0, false);
		}
		catch (java.lang.Exception e) {
			consumed.setValue(0);
			Log.error("Error parsing SCTP TLV Parameter");
			return null;
		}
		if (parameterType == 1) {
			return HeartbeatInfoParameter.decode(parameterData, consumed);
		}
		if (parameterType == 5) {
			return Ipv4Parameter.parse(parameterData, consumed);
		}
		if (parameterType == 9) {
			return CookiePreservativeParameter.parse(parameterData, consumed);
		}
		if (parameterType == 8) {
			return SctpUnrecognizedParameter.parse(parameterData, consumed);
		}
		if (parameterType == 7) {
			return StateCookieChunkParameter.decode(parameterData, consumed);
		}
		if (parameterType == 11) {
			return HostNameAddressChunkParameter.parse(parameterData, consumed);
		}
		if (parameterType == 12) {
			return SupportedAddressTypesParameter.parse(parameterData, consumed);
		}
		if (parameterType == 32773) {
			return PaddingParameter.parse(parameterData, consumed);
		}
		if (parameterType == 49152) {
			return SctpEcnParam.parse(parameterData, consumed);
		}
		if (parameterType == 32776) {
			return SupportedExtensionsChunk.parse(parameterData, consumed);
		}
		if (parameterType == 32770) {
			return SctpIpv4Param.parse(parameterData, consumed);
		}
		if (parameterType == 32772) {
			return HmacAlgorithmParameter.parse(parameterData, consumed);
		}
		if (parameterType == 32771) {
			return ChunkListParameter.decode(parameterData, consumed);
		}
		// Any type not listed above falls through to the generic unrecognized-parameter parser.
		return SctpUnrecognizedParam.parse(parameterData, consumed);
	}
	/**
	 * Tests bit 128 of the first byte written for the type, the byte writeTlv puts first; when
	 * that bit is clear, processing may continue past an unrecognized parameter.
	 */
	public boolean allowsContinuation() {
		return ((BitSerializer.writeUInt16(getType(), false)[0] & 128) != 128);
	}
	/**
	 * Tests bit 64 of the same byte; when it is set, an unrecognized parameter of this type should
	 * be reported.
	 */
	public boolean reportsUnknown() {
		return ((BitSerializer.writeUInt16(getType(), false)[0] & 64) == 64);
	}
	public int getType() {
		return type;
	}
	protected void setType(int value) {
		type = value;
	}
	public abstract byte[] getBody();
}

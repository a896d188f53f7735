package lanvozo;

abstract class SctpParameter {
	private int type;
	protected SctpParameter() {
	}
	public static boolean isReservedType(int type) {
		switch (type) {
			case 49152: // SctpParameter49152
				return true;
		}
		return false;
	}
	public static SctpParameter parse(byte[] data, int offset, IntHolder consumed) {
		int parameterType;
		byte[] parameterData;
		try {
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
			return SctpParameter9.parse(parameterData, consumed);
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
			return SctpParameter12.parse(parameterData, consumed);
		}
		if (parameterType == 32773) {
			return SctpParameter32773.parse(parameterData, consumed);
		}
		if (parameterType == 49152) {
			return SctpParameter49152.parse(parameterData, consumed);
		}
		if (parameterType == 32776) {
			return SupportedExtensionsChunk.parse(parameterData, consumed);
		}
		if (parameterType == 32770) {
			return SctpIpv4Param.parse(parameterData, consumed);
		}
		if (parameterType == 32772) {
			return SctpIpv6Param.parse(parameterData, consumed);
		}
		if (parameterType == 32771) {
			return ChunkListParameter.decode(parameterData, consumed);
		}
		return SctpUnrecognizedParam.parse(parameterData, consumed);
	}
	public boolean allowsContinuation() {
		return ((BitSerializer.writeUInt16(getType(), false)[0] & 128) != 128);
	}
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

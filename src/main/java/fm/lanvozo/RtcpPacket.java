/*
 * Decodes one error item from a byte buffer by reading a 16-bit type code and passing the rest of
 * the buffer to the static parser of the matching error class. That parser reports the bytes it
 * consumed through the shared IntHolder. Subclasses record their type through setPacketType and
 * serialize themselves with toBytes.
 */
package fm.lanvozo;

import lanvozo.ArrayUtil2;

import lanvozo.IntHolder;

abstract class RtcpPacket {
	/**
	 * The length argument serves as the start offset: bytes from there to the end are copied into
	 * typeBytes, whose first two bytes hold the type. An offset past the end of the array gives a
	 * negative array size and an exception. That exception is caught below, which sets consumption
	 * to zero and returns null. A type code outside 1 to 13 ends the same way.
	 */
	public static RtcpPacket parse(byte[] bytes, int length, IntHolder consumption) {
		int packetType;
		byte[] typeBytes;
		try {
			typeBytes = new byte[ArrayUtil2.length(bytes) - length];
			BufferUtility.copy(bytes, length, typeBytes, 0, ArrayUtil2.length(typeBytes));
			packetType = BitAssistant.toUInt16(typeBytes, 0, false);
		}
		catch (Exception undefined) {
			consumption.setValue(0);
			return null;
		}

		if (packetType == 1) {
			return InvalidStreamIdentifierError.parse(typeBytes, consumption);
		}
		else if (packetType == 2) {
			return MissingMandatoryParameterError.parse(typeBytes, consumption);
		}
		else if (packetType == 3) {
			return StaleCookieError.parse(typeBytes, consumption);
		}
		else if (packetType == 4) {
			return OutOfResourceError.parse(typeBytes, consumption);
		}
		else if (packetType == 5) {
			return UnresolvableAddressError.parse(typeBytes, consumption);
		}
		else if (packetType == 6) {
			return UnrecognizedChunkTypeError.parse(typeBytes, consumption);
		}
		else if (packetType == 7) {
			return InvalidMandatoryParameterError.parse(typeBytes, consumption);
		}
		else if (packetType == 8) {
			return UnrecognizedParametersError.parse(typeBytes, consumption);
		}
		else if (packetType == 9) {
			return NoUserDataError.decode(typeBytes, consumption);
		}
		else if (packetType == 10) {
			return CookieReceivedWhileShuttingDownError.parse(typeBytes, consumption);
		}
		else if (packetType == 11) {
			return RestartWithNewAddressesError.decode(typeBytes, consumption);
		}
		else if (packetType == 12) {
			return UserInitiatedAbortError.parse(typeBytes, consumption);
		}
		else if (packetType == 13) {
			return ProtocolViolationError.parse(typeBytes, consumption);
		}
		else {
			consumption.setValue(0);
			return null;
		}
	}

	private int packetType;

	protected RtcpPacket() {
	}

	public int getPacketType() {
		return packetType;
	}

	protected void setPacketType(int value) {
		packetType = value;
	}

	public abstract byte[] toBytes();
}

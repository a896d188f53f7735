/*
 * Represents an RTP header extension whose id has no registered handler, keeping its payload as a
 * raw buffer so it can be written back unchanged. parse reads the id and payload length from a
 * one-byte or two-byte element header and reports the bytes it consumed. writeTo produces the same
 * layout.
 */
package lanvozo;

class UnregisteredRtpHeaderExtension extends lanvozo.RtpHeaderExtensionBase {
	private int dataLength;

	public lanvozo.DataBuffer getBuffer() {
		return buffer;
	}

	private lanvozo.DataBuffer buffer;

	@Override
	public int getLength() {
		// Adds the element header to the payload size: one byte for the one-byte form, two
		// otherwise, so a 5-byte payload gives 6 or 7.
		return dataLength + (lanvozo.ObjectUtil.areEqual(super.getHeaderType(), lanvozo.RtpHeader.OneByte) ? 1 : 2);
	}

	@Override
	void writeTo(lanvozo.DataBuffer buffer, int offset, lanvozo.IntHolder consumedLength) {
		// The one-byte form packs the id and the length minus one into two 4-bit fields of a
		// single byte, so only payloads of 1 to 16 bytes fit. The two-byte form writes the id and
		// the raw length into separate bytes.
		if (lanvozo.ObjectUtil.areEqual(super.getHeaderType(), lanvozo.RtpHeader.OneByte)) {
			buffer.writeBits4(super.getId(), offset, 0);
			buffer.writeBits4(dataLength - 1, offset, 4);
		}
		else {
			buffer.writeUInt8(super.getId(), offset);
			buffer.writeUInt8(dataLength, offset + 1);
		}

		// The payload is copied right after the header, at offset + 1 or offset + 2.
		buffer.copyFromAt(getBuffer(), offset + getLength() - dataLength);

		consumedLength.setValue(getLength());
	}

	public static lanvozo.UnregisteredRtpHeaderExtension parse(lanvozo.DataBuffer buffer, int offset, lanvozo.RtpHeader headerType, lanvozo.IntHolder consumedLength) {
		// One-byte headers pack id and length into 4-bit fields of a single byte.
		int prefixSize = lanvozo.ObjectUtil.areEqual(headerType, lanvozo.RtpHeader.OneByte) ? 1 : 2;
		int headerId = lanvozo.ObjectUtil.areEqual(headerType, lanvozo.RtpHeader.OneByte) ? buffer.readBits4(offset, 0) : buffer.readUInt8(offset);
		// Adding 1 undoes the minus-one stored by writeTo, so a field value of 0 means one data
		// byte. The two-byte form reads the length as stored.
		int dataLength = lanvozo.ObjectUtil.areEqual(headerType, lanvozo.RtpHeader.OneByte) ? buffer.readBits4(offset, 4) + 1 : buffer.readUInt8(offset + 1);

		lanvozo.UnregisteredRtpHeaderExtension extension = new lanvozo.UnregisteredRtpHeaderExtension(headerType, headerId, dataLength, buffer.subBuffer(offset + prefixSize, dataLength));
		lanvozo.Log.debug((lanvozo.StringUtil.format("RTP Header Extension processing: encountered not registered RTP extension header type {0}.", lanvozo.IntegerStrings.toDecimalString(headerId))));
		// Consumed length is the header plus the payload; for example, a one-byte header with a
		// length field of 3 consumes 1 + 4 = 5 bytes.
		consumedLength.setValue(prefixSize == 1 ? dataLength + 1 : dataLength + 2);

		return extension;
	}

	public UnregisteredRtpHeaderExtension(lanvozo.RtpHeader type, int identifier, int dataLength, lanvozo.DataBuffer buffer) {
		super();

		super.setPacketType(lanvozo.PacketType.Unknown);

		super.setId(identifier);
		super.setHeaderType(type);
		this.dataLength = dataLength;
		this.buffer = buffer;
	}
}

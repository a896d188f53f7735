/*
 * Holds the shared machinery for STUN attributes in type-length-value form. It holds the type code
 * table, a parser that reads a 4-byte header and hands the value to a per-type decoder, and
 * encode, which writes the header, calls the subclass's writeValue and zero-pads the result to a
 * 4-byte boundary. Subclasses supply typeCode, valueLength and writeValue, and they use the
 * protected helpers to read and write address families, ports and addresses. XOR variants mask the
 * bytes with the message magic cookie and the transaction id. Scratch buffers for XOR decoding
 * come from a shared static allocator and are freed before the helper returns.
 */
package stun;

import lanvozo.LogFactory;

import lanvozo.ArrayUtil2;

import lanvozo.IntHolder;

import lanvozo.DataBufferAllocator;

import lanvozo.NetworkUtil;

import lanvozo.IpVersion;

import lanvozo.AddressUtil;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;

public abstract class StunAttribute 
{
	/**
	 * Allocator for the short-lived scratch buffers used by readXorAddress and readXorPort.
	 */
	private static DataBufferAllocator bufferPool = LogFactory.getLogger(StunAttribute.class);

	/**
	 * writeAddressBytes writes these zero bytes when an address string cannot be converted.
	 */
	private static byte[] zeroIpv4Bytes = new byte[]{0, 0, 0, 0};
	/**
	 * readAddress and readXorAddress return this text, or the IPv6 text below, when address bytes
	 * cannot be turned into a string.
	 */
	private static String anyIpv4Address = "0.0.0.0";

	private static byte[] zeroIpv6Bytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	private static String anyIpv6Address = "0:0:0:0:0:0:0:0";

	protected StunAttribute()
	{
	}

	/**
	 * decodeByType compares the header's type field against these codes, and each subclass's
	 * typeCode returns one of them for encode.
	 */
	public static int useCandidateType()
	{
		return 0x25;
	}

	public static int usernameType()
	{
		return 6;
	}

	public static int xorMappedAddressType()
	{
		return 0x20;
	}

	public static int xorPeerAddressType()
	{
		return 0x12;
	}

	public static int xorRelayedAddressType()
	{
		return 0x16;
	}

	/**
	 * Returns the full on-wire size of the attribute at index, header included, rounded up to a
	 * multiple of four; it returns -1 when fewer than four header bytes remain.
	 */
	public static int paddedLength(DataBuffer buffer, int index)
	{
		// need 4 bytes to determine length
		if (index + 4 > buffer.getLength())
		{
			return -1;
		}

		// determine value length
		int valueLength = buffer.readUInt16(index + 2);

		// determine padded length
		int paddedLength = (int)(valueLength + 4);

		// Example: a stored length of 5 gives 9, and the loop raises it to 12; a length of 8 gives
		// 12 and the loop does not run.
		while (paddedLength % 4 != 0)
		{
			paddedLength += 1;
		}

		return paddedLength;
	}

	/**
	 * Maps the family byte to an IpVersion; any other byte maps to the value registered for 0, and
	 * the decoders treat that as unsupported.
	 */
	protected static IpVersion readAddressFamily(DataBuffer buffer, int index)
	{
		if (buffer.readUInt8(index) == AddressFamilies.ipv4Family())
		{
			return IpVersion.IPv4;
		}
		else if (buffer.readUInt8(index) == AddressFamilies.ipv6Family())
		{
			return IpVersion.IPv6;
		}
		return IpVersion.getByAssignedValue(0);
	}

	/**
	 * The index points at the attribute header, and the result is null if the header or value does
	 * not fit or if the type is not recognised.
	 */
	public static StunAttribute parse(DataBuffer buffer, int index, DataBuffer transactionId, DataBuffer attributeBuffer)
	{
		// need 4 bytes to read type and length
		if (index < 0 || index + 4 > buffer.getLength())
		{
			return null;
		}

		// Each read moves a cursor two bytes forward, so afterwards index points at the value.
		IntHolder cursor1 = new IntHolder(index);
		int typeCode = buffer.readUInt16(index, cursor1);
		index = cursor1.getValue();
		IntHolder cursor2 = new IntHolder(index);
		int valueLength = buffer.readUInt16(index, cursor2);
		index = cursor2.getValue();

		// value must fit within the buffer
		if (valueLength < 0 || index + valueLength > buffer.getLength())
		{
			return null;
		}

		StunAttribute stunAttribute = StunAttribute.decodeByType(typeCode, buffer, index, valueLength, transactionId, attributeBuffer);

		if (stunAttribute != null)
		{
			return stunAttribute;
		}

		return null;
	}

	/**
	 * Sets the cursor to the next attribute's position before parsing, so the cursor moves past
	 * attributes of unknown type that give null. If fewer than four bytes remain, paddedLength
	 * gives -1 and parse gives null.
	 */
	public static StunAttribute parseAt(DataBuffer buffer, int index, IntHolder cursor, DataBuffer transactionId, DataBuffer attributeBuffer)
	{
		cursor.setValue(index + StunAttribute.paddedLength(buffer, index));
		return StunAttribute.parse(buffer, index, transactionId, attributeBuffer);
	}

	/**
	 * Reads 4 bytes for IPv4 and 16 for any other family, then formats them as an address string.
	 */
	protected static String readAddress(DataBuffer buffer, int index, IpVersion addressFamily)
	{
		DataBuffer slice = buffer.subBuffer(index, ObjectUtil.areEqual(addressFamily, IpVersion.IPv4) ? 4 : 16);
		try
		{
			return AddressUtil.cleanAddress(NetworkUtil.toAddressString(slice.toByteArray()));
		}
		catch (Exception ex)
		{
			return ObjectUtil.areEqual(addressFamily, IpVersion.IPv4) ? StunAttribute.anyIpv4Address : StunAttribute.anyIpv6Address;
		}
	}

	protected static int readPort(DataBuffer buffer, int index)
	{
		return buffer.readUInt16(index);
	}

	/**
	 * The bytes are copied into a scratch buffer before the XOR, so the message buffer itself is
	 * left unchanged.
	 */
	protected static String readXorAddress(DataBuffer buffer, int index, IpVersion addressFamily, DataBuffer transactionId)
	{
		int addressLength = ObjectUtil.areEqual(addressFamily, IpVersion.IPv4) ? 4 : 16;
		DataBuffer xor = StunAttribute.bufferPool.allocate(addressLength);
		xor.copyFromAt(buffer.subBuffer(index, addressLength), 0);
		StunAttribute.xorWithMagicAndTransactionId(xor, transactionId);
		String str = StringUtil.EMPTY;
		try
		{
			str = AddressUtil.cleanAddress(NetworkUtil.toAddressString(xor.toByteArray()));
		}
		catch (Exception ex)
		{
			str = ObjectUtil.areEqual(addressFamily, IpVersion.IPv4) ? StunAttribute.anyIpv4Address : StunAttribute.anyIpv6Address;
		}
		// The scratch buffer goes back to the allocator only after the string is built, and the
		// fallback path frees it too.
		xor.free();
		return str;
	}

	/**
	 * The 2-byte port is unmasked with the cookie's first two bytes only, and the transaction id
	 * is not applied.
	 */
	protected static int readXorPort(DataBuffer buffer, int index, DataBuffer transactionId)
	{
		DataBuffer xor = StunAttribute.bufferPool.allocate(2);
		xor.copyFromAt(buffer.subBuffer(index, 2), 0);
		StunAttribute.xorWithMagicCookie(xor, transactionId);
		int port = xor.readUInt16(0);
		xor.free();
		return port;
	}

	/**
	 * A family other than IPv4 or IPv6 writes nothing, so whatever byte is already at index stays
	 * there.
	 */
	protected static void writeAddressFamily(DataBuffer buffer, int index, IpVersion addressFamily)
	{
		if (ObjectUtil.areEqual(addressFamily, IpVersion.IPv4))
		{
			buffer.writeUInt8(AddressFamilies.ipv4Family(), index);
		}
		else if (ObjectUtil.areEqual(addressFamily, IpVersion.IPv6))
		{
			buffer.writeUInt8(AddressFamilies.ipv6Family(), index);
		}
	}

	/**
	 * XORs the leading bytes with the magic cookie, one byte per cookie byte. Only when the buffer
	 * is longer than the cookie are the following bytes XORed with the transaction id, so an IPv4
	 * address takes only the cookie and a 16-byte IPv6 address takes both. Because XOR undoes
	 * itself, the same routine masks on encode and unmasks on decode.
	 */
	private static void xorWithMagicAndTransactionId(DataBuffer buffer, DataBuffer transactionId)
	{
		for (int i = 0; i < ArrayUtil2.length(StunMessage.getMagicCookie()); i++)
		{
			buffer.writeUInt8(buffer.readUInt8(i) ^ StunMessage.getMagicCookie()[i], i);
		}

		if (buffer.getLength() > ArrayUtil2.length(StunMessage.getMagicCookie()))
		{
			for (int j = 0; j < transactionId.getLength(); j++)
			{
				buffer.writeUInt8((buffer.readUInt8(ArrayUtil2.length(StunMessage.getMagicCookie()) + j)) ^ transactionId.readUInt8(j), ArrayUtil2.length(StunMessage.getMagicCookie()) + j);
			}
		}
	}

	/**
	 * Each byte is XORed with the cookie byte at the same position, so the buffer may not be
	 * longer than the cookie.
	 */
	private static void xorWithMagicCookie(DataBuffer buffer, DataBuffer transactionId)
	{
		for (int i = 0; i < buffer.getLength(); i++)
		{
			buffer.writeUInt8(buffer.readUInt8(i) ^ StunMessage.getMagicCookie()[i], i);
		}
	}

	/**
	 * The index is the start of the value. Each decoder takes only what it needs: valueLength for
	 * variable-length values, the transaction id for XOR addresses, and attributeBuffer for the
	 * fingerprint and message-integrity decoders. An unrecognised type code gives null.
	 */
	private static StunAttribute decodeByType(int typeCode, DataBuffer buffer, int index, int valueLength, DataBuffer transactionId, DataBuffer attributeBuffer)
	{
		if (typeCode == StunAttribute.alternateServerType())
		{
			return AlternateServerAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.otherAddressType())
		{
			return OtherAddressAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.errorCodeType())
		{
			return ErrorCodeAttribute.decode(buffer, index, valueLength);
		}
		else if (typeCode == StunAttribute.fingerprintType())
		{
			return FingerprintAttribute.decode(buffer, index, attributeBuffer);
		}
		else if (typeCode == StunAttribute.mappedAddressType())
		{
			return MappedAddressAttribute.parse(buffer, index);
		}
		else if (typeCode == StunAttribute.messageIntegrityType())
		{
			return MessageIntegrityAttribute.decode(buffer, index, valueLength, attributeBuffer);
		}
		else if (typeCode == StunAttribute.nonceType())
		{
			return NonceAttribute.decode(buffer, index, valueLength);
		}
		else if (typeCode == StunAttribute.realmType())
		{
			return RealmAttribute.decode(buffer, index, valueLength);
		}
		else if (typeCode == StunAttribute.softwareType())
		{
			return SoftwareAttribute.decode(buffer, index, valueLength);
		}
		else if (typeCode == StunAttribute.unknownAttributesType())
		{
			return UnknownAttributes.decode(buffer, index, valueLength);
		}
		else if (typeCode == StunAttribute.usernameType())
		{
			return UsernameAttribute.decode(buffer, index, valueLength);
		}
		else if (typeCode == StunAttribute.xorMappedAddressType())
		{
			return XorMappedAddressAttribute.decode(buffer, index, transactionId);
		}
		else if (typeCode == StunAttribute.iceControlledType())
		{
			return stun3.IceControlledAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.iceControllingType())
		{
			return stun3.IceControllingAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.priorityType())
		{
			return stun3.PriorityAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.useCandidateType())
		{
			return stun3.UseCandidateAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.channelNumberType())
		{
			return stun2.ChannelNumberAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.responseOriginType())
		{
			return stun2.ResponseOriginAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.dataType())
		{
			return stun2.DataAttribute.decode(buffer, index, valueLength);
		}
		else if (typeCode == StunAttribute.dontFragmentType())
		{
			return stun2.DontFragmentAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.evenPortType())
		{
			return stun2.EvenPortAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.lifetimeType())
		{
			return stun2.LifetimeAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.requestedTransportType())
		{
			return stun2.RequestedTransportAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.reservationTokenType())
		{
			return stun2.ReservationTokenAttribute.decode(buffer, index);
		}
		else if (typeCode == StunAttribute.xorPeerAddressType())
		{
			return stun2.XorPeerAddressAttribute.decode(buffer, index, transactionId);
		}
		else if (typeCode == StunAttribute.xorRelayedAddressType())
		{
			return stun2.XorRelayedAddressAttribute.decode(buffer, index, transactionId);
		}
		else if (typeCode == StunAttribute.requestedAddressFamilyType())
		{
			return stun2.RequestedAddressFamilyAttribute.decode(buffer, index);
		}
		return null;
	}

	public static int alternateServerType()
	{
		return 0x8023;
	}

	public static int channelNumberType()
	{
		return 0xC;
	}

	public static int responseOriginType()
	{
		return 0x2A;
	}

	public static int iceControlledType()
	{
		return 0x8029;
	}

	public static int iceControllingType()
	{
		return 0x802A;
	}

	public static int dataType()
	{
		return 0x13;
	}

	public static int dontFragmentType()
	{
		return 0x1A;
	}

	public static int errorCodeType()
	{
		return 9;
	}

	public static int evenPortType()
	{
		return 0x18;
	}

	public static int fingerprintType()
	{
		return 0x8028;
	}

	/**
	 * Example: a 5-byte value needs 3 padding bytes, giving 4 + 5 + 3 = 12 bytes, which matches
	 * paddedLength on decode.
	 */
	public int totalLength()
	{
		int valueLength = this.valueLength();
		int padding = this.paddingFor(valueLength);
		return 4 + this.valueLength() + padding;
	}

	public static int lifetimeType()
	{
		return 0xD;
	}

	public static int mappedAddressType()
	{
		return 1;
	}

	public static int messageIntegrityType()
	{
		return 8;
	}

	public static int nonceType()
	{
		return 0x15;
	}

	/**
	 * Gives the zero bytes needed to reach a multiple of four: 5 gives 3, 6 gives 2, and 8 gives
	 * (4 - 0) % 4 = 0.
	 */
	public int paddingFor(int valueLength) 
	{
		return (4 - (valueLength % 4)) % 4;
	}

	public static int priorityType()
	{
		return 0x24;
	}

	public static int realmType()
	{
		return 0x14;
	}

	public static int requestedAddressFamilyType()
	{
		return 0x17;
	}

	public static int requestedTransportType()
	{
		return 0x19;
	}

	public static int reservationTokenType()
	{
		return 0x22;
	}

	public static int softwareType()
	{
		return 0x8022;
	}

	public static int otherAddressType()
	{
		return 0x8025;
	}

	public static int unknownAttributesType()
	{
		return 0xA;
	}

	/**
	 * If the address string cannot be converted, zero bytes of the family's length are written, so
	 * the value keeps its declared size.
	 */
	protected void writeAddressBytes(DataBuffer buffer, int index, IpVersion addressFamily, String address)
	{
		byte[] bytes;
		try
		{
			bytes = NetworkUtil.toAddressBytes(address);
		}
		catch (Exception ex)
		{
			bytes = ObjectUtil.areEqual(addressFamily, IpVersion.IPv4) ? StunAttribute.zeroIpv4Bytes : StunAttribute.zeroIpv6Bytes;
		}
		buffer.writeBytesAt(bytes, index);
	}

	protected void writeShort(DataBuffer buffer, int index, int val)
	{
		buffer.writeUInt16(val, index);
	}

	/**
	 * Must equal the number of bytes writeValue writes, because encode writes this length into the
	 * header and puts the padding right after it.
	 */
	protected abstract int valueLength();

	/**
	 * Writes a 2-byte type, a 2-byte length, the value and the zero padding, starting at index;
	 * the buffer must have room for totalLength bytes from there.
	 */
	public void encode(DataBuffer buffer, int index)
	{
		int attributeType = this.typeCode();
		int valueLength = this.valueLength();
		int paddingBytes = this.paddingFor(valueLength);

		IntHolder cursor2 = new IntHolder(index);
		buffer.writeUInt16(attributeType, index, cursor2);
		index = cursor2.getValue();

		IntHolder cursor3 = new IntHolder(index);
		buffer.writeUInt16(valueLength, index, cursor3);
		index = cursor3.getValue();

		this.writeValue(buffer, index);
		// The index is moved forward by the declared length, not by what writeValue actually
		// wrote, so the padding lands where the header says the value ends.
		index += valueLength;

		if (paddingBytes > 0)
		{
			buffer.fillRange((byte)0, index, paddingBytes);
		}
	}

	/**
	 * The cursor is set to index + totalLength before encoding, so callers can chain attributes
	 * one after another.
	 */
	public void encodeAt(DataBuffer buffer, int index, IntHolder cursor)
	{
		cursor.setValue(index + this.totalLength());
		this.encode(buffer, index);
	}

	protected abstract void writeValue(DataBuffer buffer, int index);

	public abstract int typeCode();

	/**
	 * The address is written in plain form first, then XORed in place through a sub-buffer over
	 * the same 4 or 16 bytes.
	 */
	protected void writeXorAddressBytes(DataBuffer buffer, int index, IpVersion addressFamily, String address, DataBuffer transactionId)
	{
		this.writeAddressBytes(buffer, index, addressFamily, address);

		StunAttribute.xorWithMagicAndTransactionId(buffer.subBuffer(index, ObjectUtil.areEqual(addressFamily, IpVersion.IPv4) ? 4 : 16), transactionId);
	}

	/**
	 * The port is written as plain big-endian first, then its two bytes are XORed with the cookie.
	 */
	protected void writeXorPort(DataBuffer buffer, int index, int val, DataBuffer transactionId)
	{
		this.writeShort(buffer, index, val);

		StunAttribute.xorWithMagicCookie(buffer.subBuffer(index, 2), transactionId);
	}
}

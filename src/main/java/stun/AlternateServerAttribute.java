/*
 * Decodes and encodes the ALTERNATE-SERVER attribute as a plain address and port, with no XOR
 * applied. The static decode reads the family byte, port and address bytes through the
 * StunAttribute helpers. On the way out, encode calls valueLength and writeValue, and both take
 * the family from the stored address string.
 */
package stun;

import lanvozo.NetworkUtil;

import lanvozo.IntegerStrings;

import lanvozo.IpVersion;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;

public class AlternateServerAttribute extends StunAttribute
{
	private AlternateServerAttribute()
	{
	}
	/**
	 * The index points at the first byte of the value, after the type and length header; the
	 * value's first byte is skipped.
	 */
	public static AlternateServerAttribute decode(DataBuffer buffer, int index)
	{
		IpVersion addressFamily = StunAttribute.readAddressFamily(buffer, (index + 1));

		// A family byte that is neither IPv4 nor IPv6 makes the decode give null, so the caller
		// gets no attribute.
		if (ObjectUtil.areEqual(addressFamily, IpVersion.getByAssignedValue(0)))
		{
			return null;
		}
		AlternateServerAttribute alternateServerAttribute = new AlternateServerAttribute();
		alternateServerAttribute.setPort(StunAttribute.readPort(buffer, index + 2));
		alternateServerAttribute.setAddress(StunAttribute.readAddress(buffer, index + 4, addressFamily));

		return alternateServerAttribute;
	}

	@Override
	protected int valueLength()
	{
		// The value is a 4-byte prefix (zero byte, family byte, 2-byte port) plus the address: 4 +
		// 4 = 8 for IPv4, 4 + 16 = 20 otherwise.
		if (ObjectUtil.areEqual(NetworkUtil.getIpVersion(this.getAddress()), IpVersion.IPv4))
		{
			return 8;
		}
		else
		{
			return 20;
		}
	}

	@Override
	protected void writeValue(DataBuffer buffer, int index)
	{
		IpVersion addressFamily = NetworkUtil.getIpVersion(this.getAddress());
		// The leading byte is written as zero, and decode never reads it.
		buffer.writeUInt8(0, index);
		StunAttribute.writeAddressFamily(buffer, index + 1, addressFamily);
		super.writeShort(buffer, index + 2, this.getPort());
		super.writeAddressBytes(buffer, index + 4, addressFamily, this.getAddress());
	}

	private String _Address;
	public String getAddress()
	{
		return _Address;
	}
	private int _Port;
	public int getPort()
	{
		return _Port;
	}
	public void setAddress(String value)
	{
		_Address = value;
	}
	public void setPort(int value)
	{
		_Port = value;
	}

	@Override
	public String toString()
	{
		return StringUtil.format("ALTERNATE-SERVER {0}:{1}", this.getAddress(), IntegerStrings.toDecimalString(this.getPort()));
	}

	@Override
	public int typeCode()
	{
		return StunAttribute.alternateServerType();
	}
}

/*
 * Decodes and encodes XOR-MAPPED-ADDRESS, whose port and address are masked on the wire. The
 * attribute keeps the transaction id it was decoded or built with, because writeValue needs the
 * same id to mask the address again. Port and address go through the StunAttribute XOR helpers:
 * the port takes the cookie only, and the address also takes the transaction id when it is longer
 * than the cookie.
 */
package stun;

import lanvozo.NetworkUtil;

import lanvozo.IntegerStrings;

import lanvozo.IpVersion;

import lanvozo.AddressUtil;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import lanvozo.ObjectUtil;

public class XorMappedAddressAttribute extends StunAttribute
{
	private XorMappedAddressAttribute()
	{
	}
	public static XorMappedAddressAttribute decode(DataBuffer buffer, int index, DataBuffer transactionId)
	{
		// The family byte sits one past the start of the value and is not masked; an unsupported
		// family gives null.
		IpVersion addressFamily = StunAttribute.readAddressFamily(buffer, index + 1);

		if (ObjectUtil.areEqual(addressFamily, IpVersion.getByAssignedValue(0)))
		{
			return null;
		}

		XorMappedAddressAttribute xorMappedAddress = new XorMappedAddressAttribute();
		xorMappedAddress.setTransactionId(transactionId);
		xorMappedAddress.setPort(StunAttribute.readXorPort(buffer, index + 2, transactionId));
		xorMappedAddress.setAddress(StunAttribute.readXorAddress(buffer, index + 4, addressFamily, transactionId));

		return xorMappedAddress;
	}

	private DataBuffer _TransactionId;
	private void setTransactionId(DataBuffer value)
	{
		_TransactionId = value;
	}

	@Override
	protected int valueLength()
	{
		// The size is 4 header bytes plus the address, giving 8 for IPv4 and 20 otherwise, and it
		// is chosen from the stored address string rather than from the decoded family.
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
		buffer.writeUInt8(0, index);
		StunAttribute.writeAddressFamily(buffer, index + 1, addressFamily);
		// This writes the port and address from the stored transaction id, so encoding into a
		// message with a different transaction id leaves values that do not unmask correctly
		// against that message.
		super.writeXorPort(buffer, index + 2, this.getPort(), this.getTransactionId());
		super.writeXorAddressBytes(buffer, index + 4, addressFamily, this.getAddress(), this.getTransactionId());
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
	public DataBuffer getTransactionId()
	{
		return _TransactionId;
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
		return StringUtil.format("XOR-MAPPED-ADDRESS {0}:{1}", this.getAddress(), IntegerStrings.toDecimalString(this.getPort()));
	}

	@Override
	public int typeCode()
	{
		return StunAttribute.xorMappedAddressType();
	}

	/**
	 * The address is normalised with cleanAddress before storage, the same step decode applies to
	 * the unmasked bytes.
	 */
	public XorMappedAddressAttribute(String address, int port, DataBuffer transactionId)
	{
		this.setAddress(AddressUtil.cleanAddress(address));
		this.setPort(port);
		this.setTransactionId(transactionId);
	}
}

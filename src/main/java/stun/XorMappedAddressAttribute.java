package stun;

public class XorMappedAddressAttribute extends StunAttribute
{
	private XorMappedAddressAttribute()
	{
	}
	/**
	 * Port and address are stored un-XORed; the transaction ID is kept because encoding needs it
	 * to XOR them again.
	 */
	public static XorMappedAddressAttribute decode(fm.lanvozo.k4_2 buffer, int index, fm.lanvozo.k4_2 transactionId)
	{
		fm.lanvozo.a_2 addressFamily = StunAttribute.readAddressFamily(buffer, index + 1);

		// An unknown family byte drops the attribute.
		if (fm.lanvozo.k8_2.b(addressFamily, fm.lanvozo.a_2.getByAssignedValue(0)))
		{
			return null;
		}

		XorMappedAddressAttribute xorMappedAddress = new XorMappedAddressAttribute();
		xorMappedAddress.setTransactionId(transactionId);
		xorMappedAddress.setPort(StunAttribute.readXorPort(buffer, index + 2, transactionId));
		xorMappedAddress.setAddress(StunAttribute.readXorAddress(buffer, index + 4, addressFamily, transactionId));

		return xorMappedAddress;
	}

	private fm.lanvozo.k4_2 _TransactionId;
	private void setTransactionId(fm.lanvozo.k4_2 value)
	{
		_TransactionId = value;
	}

	@Override
	protected int valueLength()
	{
		// 8 bytes for IPv4 (4 header + 4 address), 20 for IPv6 (4 + 16).
		if (fm.lanvozo.k8_2.b(fm.lanvozo.xd_2.c(this.getAddress()), fm.lanvozo.a_2.IPv4))
		{
			return 8;
		}
		else
		{
			return 20;
		}
	}

	@Override
	protected void writeValue(fm.lanvozo.k4_2 buffer, int index)
	{
		fm.lanvozo.a_2 addressFamily = fm.lanvozo.xd_2.c(this.getAddress());
		// The reserved first byte is always zero.
		buffer.L0(0, index);
		StunAttribute.writeAddressFamily(buffer, index + 1, addressFamily);
		// The port is XORed with the cookie only; the address is XORed with the cookie and, for
		// IPv6, the transaction ID.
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
	public fm.lanvozo.k4_2 getTransactionId()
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
		return fm.lanvozo.ns_2.g("XOR-MAPPED-ADDRESS {0}:{1}", this.getAddress(), fm.lanvozo.rc_2.a(this.getPort()));
	}

	@Override
	public int typeCode()
	{
		return StunAttribute.xorMappedAddressType();
	}

	/**
	 * The transaction ID must be that of the message carrying this attribute, or the peer decodes
	 * a different address.
	 */
	public XorMappedAddressAttribute(String address, int port, fm.lanvozo.k4_2 transactionId)
	{
		this.setAddress(fm.lanvozo.ct_2.l(address));
		this.setPort(port);
		this.setTransactionId(transactionId);
	}
}

package stun;

public class AlternateServerAttribute extends StunAttribute
{
	private AlternateServerAttribute()
	{
	}
	/**
	 * Value layout: a reserved byte, the family byte, a 2-byte port, then 4 or 16 address bytes.
	 */
	public static AlternateServerAttribute decode(fm.lanvozo.k4_2 buffer, int index)
	{
		fm.lanvozo.a_2 addressFamily = StunAttribute.readAddressFamily(buffer, (index + 1));

		// An unrecognised family byte drops the attribute, and parse then returns null.
		if (fm.lanvozo.k8_2.b(addressFamily, fm.lanvozo.a_2.getByAssignedValue(0)))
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
		// The family header, port and IPv4 address give 4 + 4 = 8 bytes; with an IPv6 address they
		// give 4 + 16 = 20.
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
		// The reserved first byte is always written as zero.
		buffer.L0(0, index);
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
		return fm.lanvozo.ns_2.g("ALTERNATE-SERVER {0}:{1}", this.getAddress(), fm.lanvozo.rc_2.a(this.getPort()));
	}

	@Override
	public int typeCode()
	{
		return StunAttribute.alternateServerType();
	}
}

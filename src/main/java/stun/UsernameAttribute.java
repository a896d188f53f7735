package stun;

public class UsernameAttribute extends StunAttribute
{
	private UsernameAttribute()
	{
	}
	public static UsernameAttribute decode(fm.lanvozo.k4_2 buffer, int index, int length)
	{
		// The UTF-8 decoding is bounded by the attribute's declared length, not by a terminator.
		String username = fm.lanvozo.vt.b(buffer.l(), buffer.o() + index, length).trim();

		// strip trailing null characters
		while (fm.lanvozo.ns_2.e(username, "\0", fm.lanvozo.ms_2.Ordinal))
		{
			username = fm.lanvozo.ns_2.A(username, 0, fm.lanvozo.ns_2.q(username) - 1);
		}

		UsernameAttribute usernameAttribute = new UsernameAttribute();
		// Goes through the 512-byte check, so an over-long received username throws rather than
		// being truncated.
		usernameAttribute.setUsername(username);

		return usernameAttribute;
	}

	@Override
	protected int valueLength()
	{
		// The length is of the encoded bytes, not characters, so it must match what writeValue
		// writes.
		return fm.lanvozo.vt.d(this.getUsername());
	}

	@Override
	protected void writeValue(fm.lanvozo.k4_2 buffer, int index)
	{
		buffer.N0(fm.lanvozo.vt.c(this.getUsername()), index);
	}

	private String _Username;
	public String getUsername()
	{
		return _Username;
	}
	public void setUsername(String value)
	{
		// The limit applies to the constructor, decode and direct sets alike.
		if (fm.lanvozo.vt.d(value) > 512)
		{
			throw new RuntimeException(new Exception("value may not exceed 512 bytes in UTF-8 encoding."));
		}

		_Username = value;
	}

	@Override
	public String toString()
	{
		return fm.lanvozo.ns_2.f("USERNAME {0}", this.getUsername());
	}

	@Override
	public int typeCode()
	{
		return StunAttribute.usernameType();
	}

	public UsernameAttribute(String username)
	{
		this.setUsername(username);
	}
}

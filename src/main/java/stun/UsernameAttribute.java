/*
 * Decodes and encodes the USERNAME attribute as UTF-8 text, capped at 512 encoded bytes. The cap
 * is checked in setUsername, which both the public constructor and decode go through, so an
 * oversized name is rejected whether it is built locally or read from the wire.
 */
package stun;

import lanvozo.Utf8Codec;

import lanvozo.DataBuffer;

import lanvozo.StringUtil;

import lanvozo.StringComparison;

public class UsernameAttribute extends StunAttribute
{
	private UsernameAttribute()
	{
	}
	public static UsernameAttribute decode(DataBuffer buffer, int index, int length)
	{
		// Decodes straight from the backing array, adding the buffer's own offset to the value
		// index, so a sub-buffer view reads the right bytes.
		String username = Utf8Codec.create().fromUtf8Range(buffer.getData(), buffer.getIndex() + index, length).trim();

		// strip trailing null characters
		while (StringUtil.endsWith(username, "\0", StringComparison.Ordinal))
		{
			username = StringUtil.substring(username, 0, StringUtil.length(username) - 1);
		}

		UsernameAttribute usernameAttribute = new UsernameAttribute();
		usernameAttribute.setUsername(username);

		return usernameAttribute;
	}

	@Override
	protected int valueLength()
	{
		// The value length is the UTF-8 byte count, not the character count, so a name with
		// multibyte characters takes more bytes than it has characters.
		return Utf8Codec.create().utf8Length(this.getUsername());
	}

	@Override
	protected void writeValue(DataBuffer buffer, int index)
	{
		buffer.writeBytesAt(Utf8Codec.create().toUtf8Bytes(this.getUsername()), index);
	}

	private String _Username;
	public String getUsername()
	{
		return _Username;
	}
	public void setUsername(String value)
	{
		// The check runs before the field is assigned, so a rejected value leaves the previous
		// username in place.
		if (Utf8Codec.create().utf8Length(value) > 512)
		{
			throw new RuntimeException(new Exception("value may not exceed 512 bytes in UTF-8 encoding."));
		}

		_Username = value;
	}

	@Override
	public String toString()
	{
		return StringUtil.format("USERNAME {0}", this.getUsername());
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

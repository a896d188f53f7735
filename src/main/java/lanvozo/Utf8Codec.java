/*
 * Converts between strings and UTF-8 bytes, with a null string or null buffer giving null. If the
 * UTF-8 charset is reported as unsupported, it falls back to the platform default charset.
 */
package lanvozo;

import java.io.UnsupportedEncodingException;

public class Utf8Codec
{
	public Utf8Codec()
	{
	}

	public static Utf8Codec create()
	{
		return new Utf8Codec();
	}

	public int utf8Length(String s)
	{
		return toUtf8Bytes(s).length;
	}

	public byte[] toUtf8Bytes(String s)
	{
		if (s == null)
		{
			return null;
		}

		try
		{
			return s.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
		}

		// This fallback is reached only if the UTF-8 lookup throws.
		return s.getBytes();
	}

	public String fromUtf8(byte[] buffer)
	{
		return fromUtf8Range(buffer, 0, buffer.length);
	}

	public String fromUtf8Range(byte[] buffer, int offset, int length)
	{
		if (buffer == null)
		{
			return null;
		}

		try
		{
			// Only the bytes from offset through offset plus length minus one are decoded.
			return new String(buffer, offset, length, "UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
		}

		return new String(buffer, offset, length);
	}
}

/*
 * Builds the long-term credential key as the MD5 digest of the UTF-8 text
 * "username:realm:password", and converts strings to UTF-8 through the shared codec.
 */
package stun;

import lanvozo.Utf8Codec;

import lanvozo.StringUtil;

public abstract class StunCrypto 
{
	public static byte[] longTermKey(String username, String realm, String password)
	{
		String key = StringUtil.format("{0}:{1}:{2}", username, realm, password);
		try
		{
			return java.security.MessageDigest.getInstance("MD5").digest(utf8Bytes(key));
		}
		catch (java.security.NoSuchAlgorithmException ex)
		{
			// Java platforms are required to provide MD5, so this wrapper only turns the checked
			// exception into an unchecked one.
			throw new RuntimeException(ex);
		}
	}

	public static byte[] utf8Bytes(String s)
	{
		return Utf8Codec.create().toUtf8Bytes(s);
	}
}

package stun;

public abstract class StunCrypto 
{
	/**
	 * Long-term credential key: the MD5 digest of "username:realm:password" joined with colons, in
	 * that order.
	 */
	public static byte[] longTermKey(String username, String realm, String password)
	{
		String key = fm.lanvozo.ns_2.h("{0}:{1}:{2}", username, realm, password);
		return fm.lanvozo.n8_2.c(fm.lanvozo.p8_2.Md5, key).h0();
	}

	public static byte[] utf8Bytes(String s)
	{
		return fm.lanvozo.vt.c(s);
	}
}

/*
 * Supplies the one-byte address family codes that StunAttribute reads and writes.
 */
package stun;

public class AddressFamilies 
{
	public static byte ipv4Family()
	{
		return (byte)1;
	}
	public static byte ipv6Family()
	{
		return (byte)2;
	}
}

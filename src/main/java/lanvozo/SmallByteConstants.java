/*
 * Returns four fixed byte values, each from a method named after its number.
 */
package lanvozo;

public class SmallByteConstants
{
	public static byte one()
		{ return 1; }
	
	public static byte fifteen()
		{ return 15; }
	
	public static byte thirteen()
		{ return 13; }
	
	public static byte twelve()
		{ return 12; }
}

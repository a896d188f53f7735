package lanvozo;

public class SignedByte
{
	// difference of two values, wrapped into the signed 8-bit range
	public static int subtractWrapped(int x, int y)
	{
		// Examples: 100 - (-100) = 200 wraps to -56; -100 - 100 = -200 wraps to 56.
		int result = x - y;
		if (result < -127 - 1)
		{
			return result + 256;
		}
		else if (result >= 127 + 1)
		{
			return result - 256;
		}
		return result;		
	}
}

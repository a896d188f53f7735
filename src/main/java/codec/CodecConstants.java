package codec;

abstract class CodecConstants
{
	public static int blockSize()
	{
		return 100000;
	}

	public static int groupSize()
	{
		return 50;
	}

	public static int maxMatchLength()
	{
		return 258;
	}

	public static int alphabetSize()
	{
		return 23;
	}

	public static int maxSelectors()
	{
		return 900000 / groupSize() + 2;
	}

	public static int groupCount()
	{
		return 6;
	}

	public static char zeroRun()
	{
		return '\0';
	}

	public static char oneRun()
	{
		return '\u0001';
	}
}

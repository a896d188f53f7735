/*
 * Append helpers that return the same builder so calls can be chained; appendRange takes a start
 * and a count rather than an end index, so a start of 2 with a count of 3 appends characters 2
 * through 4.
 */
package lanvozo;

public class StringBuilders
{
	public static StringBuilder appendChar(StringBuilder sb, char value)
	{
		sb.append(value);
		return sb;
	}

	public static StringBuilder appendString(StringBuilder sb, String value)
	{
		sb.append(value);
		return sb;
	}

	public static StringBuilder appendRange(StringBuilder sb, String value, int startIndex, int count)
	{
		sb.append(value, startIndex, startIndex + count);
		return sb;
	}
}

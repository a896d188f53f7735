/*
 * Parses text as an int in the given radix with Integer.valueOf; bad input throws
 * NumberFormatException.
 */
package lanvozo;

public class IntParser
{
    public static int parseInt(String input, int radix)
    {
        return Integer.valueOf(input, radix);
    }
}

/*
 * Returns the decimal text of a boxed byte using Byte.toString.
 */
package lanvozo;

public class ByteFormatter
{
    public static String byteToString(Byte value)
    {
        return value.toString();
    }
}

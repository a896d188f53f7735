/*
 * Both methods return the Double's toString text, so a null value throws NullPointerException.
 */
package fm.lanvozo;

public class NumberFormatter
{
    public static String toText(Double value)
    {
        String s;
        s = value.toString();

        return s;
    }

    public static String toTextWithFormat(Double value, FormatProvider format)
    {
        String s;
        s = value.toString();

        return s;
    }
}

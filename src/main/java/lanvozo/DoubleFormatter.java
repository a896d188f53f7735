package lanvozo;

public class DoubleFormatter
{

    /**
     * Both overloads return value.toString(), so a null value throws NullPointerException.
     */
    public static String format(Double value)
    {
        return value.toString();
    }

    public static String format(Double value, BufferFactory engine)
    {
        return value.toString();
    }

}

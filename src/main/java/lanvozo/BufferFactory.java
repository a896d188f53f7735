package lanvozo;

/**
 * Each create call returns a new factory, the same as calling the constructor.
 */
public class BufferFactory
{

    public BufferFactory()
    {
    }

    public static BufferFactory create()
    {
        return new BufferFactory();
    }
}

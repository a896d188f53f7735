/*
 * Stateless factory with one shared instance returned by getDefault and a fresh, independent
 * instance from each create call.
 */
package lanvozo;

public class BufferFactory
{

    public BufferFactory()
    {
    }

    private static final BufferFactory defaultFactory = new BufferFactory();

    public static BufferFactory getDefault()
    {
        return defaultFactory;
    }

    public static BufferFactory create()
    {
        return new BufferFactory();
    }
}

/*
 * Builds Frame objects from a number, a byte array and a timestamp, optionally limited to an
 * offset and length within that array.
 */
package lanvozo;

class FrameFactory
{
    public FrameFactory()
    {
    }

    public lanvozo.Frame createFrame(int number, byte[] data, long timestamp)
    {
        return new lanvozo.Frame(data, number, timestamp);
    }

    public lanvozo.Frame createFrameRange(int number, byte[] data, long timestamp, int offset, int length)
    {
        return new lanvozo.Frame(data, number, timestamp, offset, length);
    }
}

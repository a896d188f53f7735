/*
 * Holds two long values, both zero until set, which are read and replaced independently through
 * getters and setters.
 */
package lanvozo;

class LongPair
{
    private long first;
    private long second;

    public LongPair()
    {}

    public long getFirst()
    {
        return first;
    }

    public long getSecond()
    {
        return second;
    }

    public void setFirst(long value)
    {
        first = value;
    }

    public void setSecond(long value)
    {
        second = value;
    }
}

/*
 * Pair of start and end times, set once by the constructor through private setters; only the end
 * can be read.
 */
package fm.lanvozo;

class TimestampPair
{
    private long start;

    private void setStart(long value)
    {
        this.start = value;
    }

    private long end;

    public long getEnd()
    {
        return this.end;
    }

    private void setEnd(long value)
    {
        this.end = value;
    }

    public TimestampPair(long start, long end)
    {
        this.setStart(start);
        this.setEnd(end);
    }
}

/*
 * Holds a mutable count that starts at 0 whatever is passed in, keeping the constructor argument
 * separately as initialCount.
 */
package lanvozo;

class CounterState
{
    private int count;

    public int getCount()
    {
        return count;
    }

    public void setCount(int value)
    {
        count = value;
    }

    private int initialCount;

    private void setInitialCount(int value)
    {
        initialCount = value;
    }

    public CounterState(int initialCount)
    {
        setCount(0);
        setInitialCount(initialCount);
    }
}

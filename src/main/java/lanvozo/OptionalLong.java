/*
 * Holds a long that may be absent; an absent value reads as zero through getOrZero and toString.
 */
package lanvozo;

public class OptionalLong
{
    boolean present;
    long value;

    public OptionalLong()
    {

    }

    public boolean isPresent()
    {
        return present;
    }

    public long getValue()
    {
        // Returns the stored field even when the value is absent, which is 0 for a
        // default-constructed instance.
        return value;
    }

    public long getOrZero()
    {
        return present ? value : 0;
    }

    @Override
    public String toString()
    {
        return Long.toString(getOrZero());
    }

    public OptionalLong(long value)
    {
        present = true;
        this.value = value;
    }

    public OptionalLong(Long value)
    {
        // A null Long leaves the instance absent.
        if (value != null)
        {
            present = true;
            this.value = value;
        }
    }
}

/*
 * Holds two values fixed at construction, because the setters are private. equals compares both
 * components, treating two nulls as equal, and gives false when castOrNull yields null for obj.
 * hashCode adds the two components' hash codes.
 */
package lanvozo;

public class Pair<T1, T2>
{
    public Pair(T1 first, T2 second)
    {
        setFirst(first);
        setSecond(second);
    }

    private T1 m_first;
    private void setFirst(T1 value)
    {
        m_first = value;
    }
    public T1 getFirst()
    {
        return m_first;
    }

    private T2 m_second;
    private void setSecond(T2 value)
    {
        m_second = value;
    }
    public T2 getSecond()
    {
        return m_second;
    }

    @Override
    public boolean equals(Object obj)
    {
        Pair<T1, T2> pair = ObjectUtil.castOrNull(obj, Pair.class);
        return pair != null && ((pair.getFirst() == null ? getFirst() == null : pair.getFirst().equals(getFirst())) && (pair.getSecond() == null ? getSecond() == null : pair.getSecond().equals(getSecond())));
    }

    @Override
    public int hashCode()
    {
        return getFirst().hashCode() + getSecond().hashCode();
    }
}

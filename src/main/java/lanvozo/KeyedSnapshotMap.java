/*
 * Keeps a HashMap plus an array snapshot of its values. put, remove and clear change the map under
 * a lock passed in by the owner, and put and remove then replace the snapshot with a freshly built
 * array. getValues returns the current snapshot without locking, or an empty array after clear or
 * before any write. Subclasses supply newArray because a generic array cannot be allocated
 * directly.
 */
package lanvozo;

import java.util.HashMap;

public abstract class KeyedSnapshotMap<TKey, TValue>
{
    protected KeyedSnapshotMap(Object lock)
    {
        m_map = new HashMap<TKey, TValue>();
        m_lock = lock;
    }

    private HashMap<TKey, TValue> m_map;
    private Object m_lock;

    private TValue[] m_snapshot;

    // Called while holding the lock.
    private void rebuildSnapshot()
    {
        // A new array is built on every change, so an array already handed out by getValues is
        // never altered.
        TValue[] snapshot = newArray(m_map.size());

        int k = 0;
        for (TValue value : MapUtil.values(m_map))
        {
            snapshot[k] = value;
            k++;
        }

        m_snapshot = snapshot;
    }

    public void clear()
    {
        synchronized (m_lock)
        {
            m_map.clear();
            m_snapshot = null;
        }
    }

    public boolean containsKey(TKey key)
    {
        return m_map.containsKey(key);
    }

    /**
     * Must return an array of the value type with the given length; it is also used for the empty
     * result.
     */
    protected abstract TValue[] newArray(int size);

    public TValue[] getValues()
    {
        TValue[] snapshot = m_snapshot;
        // After clear the snapshot is null, so callers get a new zero-length array instead of
        // null.
        return snapshot != null ? snapshot : newArray(0);
    }

    public void put(TKey key, TValue value)
    {
        synchronized (m_lock)
        {
            HashMap<TKey, TValue> map = MapUtil.asMap(m_map);
            MapUtil.put(map, key, value);

            rebuildSnapshot();
        }
    }

    public void remove(TKey key)
    {
        synchronized (m_lock)
        {
            MapUtil.remove(m_map, key);
            rebuildSnapshot();
        }
    }

    public boolean tryGet(TKey key, ValueHolder<TValue> value)
    {
        // Fills value with the mapped entry and returns whether the key was present.
        return MapUtil.tryGet(m_map, key, value);
    }
}

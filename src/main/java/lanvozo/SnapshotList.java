/*
 * Copy-on-write list. add, insert, remove and clear change an ArrayList under the owner-supplied
 * lock, and every change except clear rebuilds a new array snapshot. The snapshot field is
 * volatile, so getItems can return the latest array without locking. After clear, or before any
 * add, getItems returns a new empty array. Subclasses supply newArray for the element type.
 */
package lanvozo;

import java.util.ArrayList;

public abstract class SnapshotList<T>
{
    protected SnapshotList(Object lock)
    {
        m_items = new ArrayList<T>();
        m_lock = lock;
    }

    private ArrayList<T> m_items;

    private Object m_lock;

    private volatile T[] m_snapshot;

    // Called while holding the lock.
    private void rebuildSnapshot()
    {
        // A fresh array on every change keeps arrays already returned by getItems unchanged.
        T[] snapshot = newArray(ListUtil.size(m_items));

        int k = 0;
        for (T item : m_items)
        {
            snapshot[k] = item;
            k++;
        }

        m_snapshot = snapshot;
    }

    public void add(T value)
    {
        synchronized (m_lock)
        {
            m_items.add(value);
            rebuildSnapshot();
        }
    }

    public void clear()
    {
        synchronized (m_lock)
        {
            m_items.clear();
            m_snapshot = null;
        }
    }

    protected abstract T[] newArray(int size);

    public T[] getItems()
    {
        T[] snapshot = m_snapshot;
        return snapshot != null ? snapshot : newArray(0);
    }

    public void insert(int index, T value)
    {
        synchronized (m_lock)
        {
            // Places value at index and shifts later items back one position.
            ListUtil.addAt(m_items, index, value);
            rebuildSnapshot();
        }
    }

    public void remove(T value)
    {
        synchronized (m_lock)
        {
            // Removes the first equal item; if there is none the list is unchanged, but the
            // snapshot is still rebuilt.
            m_items.remove(value);
            rebuildSnapshot();
        }
    }
}

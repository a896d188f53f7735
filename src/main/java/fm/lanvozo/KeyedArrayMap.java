/*
 * Keeps a map from keys to values plus an array snapshot of its values, guarded by a lock the
 * subclass supplies. Every put and remove rebuilds the array under that lock, and getValues hands
 * out the current array without locking. Readers therefore get a snapshot that later changes
 * replace rather than alter. Subclasses implement createArray because a generic array cannot be
 * created directly.
 */
package fm.lanvozo;

import lanvozo.MapUtil;

import lanvozo.ValueHolder;

import java.util.HashMap;

public abstract class KeyedArrayMap<TKey, TValue>
{
    ///#region Fields

    private HashMap<TKey, TValue> map;
    private Object lock;
    private TValue[] values;

    ///#endregion

    ///#region Constructors

    protected KeyedArrayMap(Object lock)
    {
        this.map = new HashMap<TKey, TValue>();
        this.lock = lock;
    }

    ///#endregion

    ///#region Methods

    private void rebuildArray()
    {
        // Rebuilds from scratch, so each change costs time proportional to the map size.
        TValue[] values = createArray(this.map.size());
        int index = 0;
        for (TValue value : MapUtil.values(this.map))
        {
            values[index++] = value;
        }
        this.values = values;
    }

    public void clear()
    {
        synchronized (this.lock)
        {
            this.map.clear();
            this.values = null;
        }
    }

    public boolean containsKey(TKey key)
    {
        synchronized (this.lock)
        {
            return this.map.containsKey(key);
        }
    }

    public TValue[] getValues()
    {
        TValue[] result = this.values;
        if (result == null)
        {
            // Before the first put or after clear the array is null, so an empty array is returned
            // instead.
            result = createArray(0);
        }
        return result;
    }

    public void put(TKey key, TValue value)
    {
        synchronized (this.lock)
        {
            MapUtil.put(MapUtil.<TKey, TValue>asMap(this.map), key, value);
            rebuildArray();
        }
    }

    public void remove(TKey key)
    {
        synchronized (this.lock)
        {
            MapUtil.remove(this.map, key);
            rebuildArray();
        }
    }

    public boolean tryUpdate(TKey key, ValueHolder<TValue> value)
    {
        synchronized (this.lock)
        {
            // Only reads: the holder receives the value through MapUtil.tryGet, and the map and
            // array are left as they are.
            return MapUtil.tryGet(this.map, key, value);
        }
    }

    protected abstract TValue[] createArray(int count);

    ///#endregion
}

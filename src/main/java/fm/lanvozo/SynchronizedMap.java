/*
 * Wraps a HashMap with one private lock object, so every public operation runs inside a
 * synchronized block. The compound methods call containsKey while already holding the lock, which
 * works because Java monitors are reentrant. The factory callbacks in getOrCreate and putOrUpdate
 * run while the lock is held, so other threads wait until they return.
 */
package fm.lanvozo;

import lanvozo.MapUtil;

import lanvozo.ValueHolder;

import java.util.Collection;
import java.util.HashMap;

class SynchronizedMap<TKey, TValue>
{    
    private HashMap<TKey, TValue> map;
    private Object lock;

    public SynchronizedMap(Transformer<TKey, String>toStringFunction)
    {
        this.map = new HashMap<TKey, TValue>();
        this.lock = new Object();
    }

    public TValue putOrUpdate(TKey key, TValue addValue, BiTransformer<TKey, TValue, TValue> updateValueFactory)
    {
        synchronized(this.lock)
        {
            TValue value;
            if (this.containsKey(key))
            {
                // Existing key: the factory receives the key and the current value, and its result
                // replaces the entry; addValue is ignored.
                value = updateValueFactory.invoke(key, MapUtil.asMap(this.map).get(key)); 
                MapUtil.put(MapUtil.asMap(this.map), key, value);
            }
            else
            {
                // New key: addValue is stored and returned without calling the factory.
                MapUtil.put(this.map, key, addValue); 
                value = addValue;
            }
            return value;
        }
    }

    public void clear()
    {
        synchronized(this.lock)
        {
            this.map.clear();
        }
    }

    public boolean containsKey(TKey key)
    {
        synchronized(this.lock)
        {
            return this.map.containsKey(key);
        }
    }

    public TValue getOrCreate(TKey key, final Transformer<TKey, TValue> valueFactory)
    {
        synchronized(this.lock)
        {
            if (this.containsKey(key))
            {
                return MapUtil.asMap(this.map).get(key);
            }
            else
            {
                // The factory runs only on a miss, and its result is stored even when it is null.
                TValue val = valueFactory.invoke(key);
                MapUtil.put(this.map, key, val);
                return val;
            }
        }
    }

    public Collection<TValue> values()
    {
        synchronized(this.lock)
        {
            return MapUtil.values(this.map);
        }
    }

    public boolean putIfAbsent(TKey key, TValue value)
    {
        synchronized(this.lock)
        {
            // Returns false and keeps the old value whenever the key exists, even if that value is
            // null.
            if (this.containsKey(key))
            {
                return false;
            }
            else
            {
                MapUtil.put(this.map, key, value); 
                return true;
            }
        }
    }

    public boolean tryGet(TKey key, ValueHolder<TValue> value)
    {
        synchronized(this.lock)
        {
            // A key mapped to null counts as missing here, unlike in containsKey and putIfAbsent.
            if (this.containsKey(key) && MapUtil.asMap(this.map).get(key) != null)
            {
                value.setValue(MapUtil.asMap(this.map).get(key));
                return true;
            }
            else
            {
                value.setValue(null);
                return false;
            }
        } 
    }

    public boolean tryRemove(TKey key, ValueHolder<TValue> value)
    {
        synchronized(this.lock)
        {
            if (this.containsKey(key))
            {
                // Also removes keys mapped to null, returning true with a null value.
                value.setValue(MapUtil.asMap(this.map).get(key));
                MapUtil.remove(this.map, key);
                return true;
            }
            else
            {
                value.setValue(null);
                return false;
            }
        }
    }
}

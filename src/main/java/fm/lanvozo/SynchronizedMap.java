package fm.lanvozo;

import lanvozo.ValueHolder;

import java.util.Collection;
import java.util.HashMap;

class SynchronizedMap<TKey, TValue>
{    
    private HashMap<TKey, TValue> map;
    private Object lock;

    /**
     * toStringFunction is neither stored nor used.
     */
    public SynchronizedMap(Transformer<TKey, String>toStringFunction)
    {
        this.map = new HashMap<TKey, TValue>();
        this.lock = new Object();
    }

    public TValue putOrUpdate(TKey key, TValue addValue, BiTransformer<TKey, TValue, TValue> updateValueFactory)
    {
        // containsKey takes the same monitor again; Java monitors are reentrant, so this does not
        // deadlock.
        synchronized(this.lock)
        {
            TValue value;
            if (this.containsKey(key))
            {
                // The update factory runs while the lock is held, so other threads wait on it;
                // addValue is stored as given without calling the factory.
                value = updateValueFactory.invoke(key, MapUtils.asMap(this.map).get(key)); 
                MapUtils.set(MapUtils.asMap(this.map), key, value);
            }
            else
            {
                MapUtils.add(this.map, key, addValue); 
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
                return MapUtils.asMap(this.map).get(key);
            }
            else
            {
                // The factory runs under the lock, so concurrent calls for one key create only one
                // value.
                TValue val = valueFactory.invoke(key);
                MapUtils.add(this.map, key, val);
                return val;
            }
        }
    }

    public Collection<TValue> values()
    {
        synchronized(this.lock)
        {
            return MapUtils.getValues(this.map);
        }
    }

    public boolean putIfAbsent(TKey key, TValue value)
    {
        synchronized(this.lock)
        {
            if (this.containsKey(key))
            {
                return false;
            }
            else
            {
                MapUtils.add(this.map, key, value); 
                return true;
            }
        }
    }

    public boolean tryGet(TKey key, ValueHolder<TValue> value)
    {
        synchronized(this.lock)
        {
            // A key mapped to null counts as absent here, yet tryRemove still removes it and
            // returns true.
            if (this.containsKey(key) && MapUtils.asMap(this.map).get(key) != null)
            {
                value.setValue(MapUtils.asMap(this.map).get(key));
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
                value.setValue(MapUtils.asMap(this.map).get(key));
                MapUtils.remove(this.map, key);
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

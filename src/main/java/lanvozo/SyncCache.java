/*
 * Thread-safe cache over a HashMap in which every read and write runs inside a block synchronized
 * on one private lock object. Compound steps in merge, getOrLoad and putIfAbsent check and update
 * under that single lock, so no other call can run between the check and the write.
 */
package lanvozo;

import java.util.Collection;
import java.util.HashMap;

class SyncCache<TKey, TValue> {
    private HashMap<TKey, TValue> entries;
    private Object lock;

    public SyncCache(Transform<TKey, String> keySerializer) {
        this.entries = new HashMap<TKey, TValue>();
        this.lock = new Object();
    }

    /**
     * Stores value if the key is absent; otherwise replaces the stored value with callback(key,
     * old) and returns that result, with the callback running while the lock is held.
     */
    public TValue merge(TKey key, TValue value, BinaryCallback<TKey, TValue, TValue> callback) {
        synchronized (lock) {
            // containsKey takes the same monitor again; Java monitors are reentrant, so this does
            // not block.
            if (!containsKey(key)) {
                MapUtil.put(entries, key, value);
                return value;
            } else {
                TValue newValue = callback.invoke(key, MapUtil.asMap(entries).get(key));
                MapUtil.put(MapUtil.asMap(entries), key, newValue);
                return newValue;
            }
        }
    }

    public void clear() {
        synchronized (lock) {
            entries.clear();
        }
    }

    public boolean containsKey(TKey key) {
        synchronized (lock) {
            return entries.containsKey(key);
        }
    }

    public Collection<TKey> keys() {
        synchronized (lock) {
            return MapUtil.keys(entries);
        }
    }

    /**
     * The loader runs only on a miss, and its result is stored, so a later call for that key
     * returns it without loading again.
     */
    public TValue getOrLoad(TKey key, Transform<TKey, TValue> callback) {
        synchronized (lock) {
            if (!containsKey(key)) {
                TValue newValue = callback.invoke(key);
                MapUtil.put(entries, key, newValue);
                return newValue;
            } else {
                return MapUtil.asMap(entries).get(key);
            }
        }
    }

    public Collection<TValue> values() {
        synchronized (lock) {
            return MapUtil.values(entries);
        }
    }

    public boolean putIfAbsent(TKey key, TValue value) {
        synchronized (lock) {
            if (!containsKey(key)) {
                MapUtil.put(entries, key, value);
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean tryGet(TKey key, ValueHolder<TValue> value) {
        synchronized (lock) {
            // A key mapped to null counts as missing here, so the holder is set to null and false
            // is returned.
            if (containsKey(key) && MapUtil.asMap(entries).get(key) != null) {
                value.setValue(MapUtil.asMap(entries).get(key));
                return true;
            } else {
                value.setValue(null);
                return false;
            }
        }
    }

    public boolean tryRemove(TKey key, ValueHolder<TValue> value) {
        synchronized (lock) {
            // Unlike tryGet, a present key counts even with a null value; it is removed and true
            // returned.
            if (!containsKey(key)) {
                value.setValue(null);
                return false;
            } else {
                value.setValue(MapUtil.asMap(entries).get(key));
                MapUtil.remove(entries, key);
                return true;
            }
        }
    }
}

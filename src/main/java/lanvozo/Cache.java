/*
 * Wraps a single SyncCache and exposes keyed add, update, lookup, load-on-miss and removal, with
 * each call delegating to that inner cache. Keys are mapped to strings by a key transform, which
 * defaults to the key's own toString.
 */
package lanvozo;

public class Cache<TKey, TValue>
{
    private lanvozo.SyncCache<TKey, TValue> cache;

    public Cache()
    {
        this(null);
    }

    /**
     * Throws NullPointerException for a null key, since it calls toString directly.
     */
    private String keyToString(TKey key)
    {
        return key.toString();
    }

    public Cache(lanvozo.Transform<TKey, String> keyTransform)
    {
        // A null transform, as the no-argument constructor passes, falls back to keyToString.
        if (keyTransform == null)
        {
            cache = new lanvozo.SyncCache<TKey, TValue>(new lanvozo.Transform<TKey, String>()
            {
                public String invoke(TKey key)
                {
                    return keyToString(key);
                }
            });
        }
        else
        {
            cache = new lanvozo.SyncCache<TKey, TValue>(keyTransform);
        }
    }

    public TValue addIfAbsent(TKey key, final TValue value)
    {
        // The callback returns its second argument unchanged, so the value kept depends on which
        // value SyncCache.merge passes in that position.
        return cache.merge(key, value, new lanvozo.BinaryCallback<TKey, TValue, TValue>()
        {

            public TValue invoke(TKey k, TValue v)
            {
                return v;
            }
        });
    }

    public void clear()
    {
        cache.clear();
    }

    public java.util.Collection<TKey> keys()
    {
        return cache.keys();
    }

    public TValue getOrLoad(TKey key, final lanvozo.Transform<TKey, TValue> transform)
    {
        return cache.getOrLoad(key, new lanvozo.Transform<TKey, TValue>()
        {

            public TValue invoke(TKey k)
            {
                return transform.invoke(k);
            }
        });
    }

    public java.util.Collection<TValue> values()
    {
        return cache.values();
    }

    public boolean update(TKey key, final TValue value)
    {
        // Unlike addIfAbsent, this callback ignores its arguments and always yields the new value.
        // The merge result is discarded, and the method returns true regardless.
        cache.merge(key, value, new lanvozo.BinaryCallback<TKey, TValue, TValue>()
        {

            public TValue invoke(TKey k, TValue v)
            {
                return value;
            }
        });
        return true;
    }

    public boolean tryGet(TKey key, lanvozo.ValueHolder<TValue> value)
    {
        return cache.tryGet(key, value);
    }

    public boolean containsKey( TKey key )
    {
        return cache.containsKey(key);
    }

    public boolean tryGetInto(TKey key, lanvozo.ValueHolder<TValue> value)
    {
        // Delegates to the inner cache's tryRemove, not tryGet, and passes the holder straight
        // through.
        return cache.tryRemove(key, value);
    }
}

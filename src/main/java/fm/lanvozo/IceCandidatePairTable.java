package fm.lanvozo;

import java.util.ArrayList;
import java.util.HashMap;

import lanvozo.ValueHolder;

/**
 * Candidate pairs by key, guarded by the lock object the caller supplies.
 */
class IceCandidatePairTable
{
    private final Object lock;
    private final HashMap<String, IceCandidatePair> pairs = new HashMap<String, IceCandidatePair>();

    IceCandidatePairTable(Object lock)
    {
        this.lock = lock;
    }

    /**
     * Puts the pair under the key in the holder and returns true, or leaves the holder as it is and
     * returns false when there is none.
     */
    boolean tryGetValue(String key, ValueHolder<IceCandidatePair> value)
    {
        synchronized (lock)
        {
            IceCandidatePair pair = pairs.get(key);
            if (pair == null)
            {
                return false;
            }
            value.setValue(pair);
            return true;
        }
    }

    void set(String key, IceCandidatePair pair)
    {
        synchronized (lock)
        {
            pairs.put(key, pair);
        }
    }

    boolean containsKey(String key)
    {
        synchronized (lock)
        {
            return pairs.containsKey(key);
        }
    }

    void remove(String key)
    {
        synchronized (lock)
        {
            pairs.remove(key);
        }
    }

    /**
     * A copy of the pairs, so the table may change while they are walked.
     */
    ArrayList<IceCandidatePair> getValues()
    {
        synchronized (lock)
        {
            return new ArrayList<IceCandidatePair>(pairs.values());
        }
    }

    void clear()
    {
        synchronized (lock)
        {
            pairs.clear();
        }
    }
}

/*
 * Keeps candidate pairs in insertion order, with insert for a chosen index. Every access is
 * synchronized on a lock passed in by the caller, so that one lock can also guard other state of
 * the caller. toArray hands out a copy, which can then be walked outside the lock.
 */
package fm.lanvozo;

import java.util.ArrayList;

/**
 * A list of candidate pairs guarded by the lock object the caller supplies.
 */
class IceCandidatePairList
{
    private final Object lock;
    private final ArrayList<IceCandidatePair> pairs = new ArrayList<IceCandidatePair>();

    IceCandidatePairList(Object lock)
    {
        this.lock = lock;
    }

    IceCandidatePair[] toArray()
    {
        synchronized (lock)
        {
            return pairs.toArray(new IceCandidatePair[0]);
        }
    }

    void add(IceCandidatePair pair)
    {
        synchronized (lock)
        {
            pairs.add(pair);
        }
    }

    void insert(int index, IceCandidatePair pair)
    {
        synchronized (lock)
        {
            pairs.add(index, pair);
        }
    }

    boolean remove(IceCandidatePair pair)
    {
        synchronized (lock)
        {
            return pairs.remove(pair);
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

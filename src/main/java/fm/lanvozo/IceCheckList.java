package fm.lanvozo;

import lanvozo.ListUtil;

import lanvozo.ObjectUtil;

import lanvozo.StringBuilders;

import lanvozo.StringUtil;

import lanvozo.ValueHolder;

import java.util.ArrayList;

/// <summary>
/// A list of candidate pair objects that are sorted by priority and checked in a specified order.
/// </summary>
class IceCheckList
{
    /**
     * sortedPairs is kept in descending priority and indexed by key in pairsByKey.
     * backupPairsByKey holds pairs added but not yet inserted. waitingList queues pairs to be
     * checked. All of them are guarded by the caller-supplied lock.
     */
    private ArrayList<IceCandidatePair> waitingList;
    private Object lock;
    private IceCandidatePairList sortedPairs;
    private IceCandidatePairTable pairsByKey;
    private IceCandidatePairTable backupPairsByKey;

    public IceCheckList(Object lock)
    {
        waitingList = new ArrayList<IceCandidatePair>();
        this.lock = lock;
        sortedPairs = new IceCandidatePairList(lock);
        pairsByKey = new IceCandidatePairTable(lock);
        backupPairsByKey = new IceCandidatePairTable(lock);
    }

    /**
     * Adds the pair to a backup list of pairs if there is not already a pair with the same key.
     * This function will not insert the pair directly into the sorted list.
     * 
     * @param pair
     *            The {@link IceCandidatePair} object that is being added.
     */
    void addPair(IceCandidatePair pair)
    {
        synchronized (this.lock)
        {
            String key = pair.getKey();

            ValueHolder<IceCandidatePair> existingPair = new ValueHolder<IceCandidatePair>(null);

            // Only the first pair per key is kept and started. A later, unequal pair with the same
            // key is disposed instead.
            boolean pairWithSameKeyExists = this.backupPairsByKey.tryGetValue(key, existingPair);

            if (pairWithSameKeyExists)
            {
                if (!ObjectUtil.areEqual(pair, existingPair.getValue()))
                {
                    pair.dispose();
                }
            }
            else
            {
                this.backupPairsByKey.set(key, pair);
                pair.start();
            }
        }
    }

    /**
     * Inserts the pair in the list of sorted pairs.
     * 
     * @param pair
     *            The {@link IceCandidatePair} to insert.
     * @return Returns true if the pair was inserted; otherwise returns false if it already exists.
     */
    public boolean insertPair(IceCandidatePair pair)
    {
        // If this pair is server reflexive, move its local candidate on to the next one in the chain
        if (ObjectUtil.areEqual(pair.getLocalCandidate().getType(), IceCandidateType.ServerReflexive))
        {
            // The key depends on the local candidate, so the candidate is advanced before the key
            // is computed.
            pair.setLocalCandidate(((ChainedRecord)pair.getLocalCandidate()).getNext());
        }
        synchronized (this.lock)
        {
        // Check if a pair already exists.
        String key = pair.getKey();
        ValueHolder<IceCandidatePair> result = new ValueHolder<IceCandidatePair>(null);
        boolean exists = this.pairsByKey.tryGetValue(key, result);
        IceCandidatePair pairAlreadyExist = result.getValue();

        // The same pair is already in the sorted list, so it is only set back to Waiting.
        if (exists && pairAlreadyExist.equals(pair))
        {
            pair.setState(IceCandidatePairState.Waiting);
            return false;
        }

        // A live pair with the same key wins and the new one is dropped. A closed or failed one is
        // removed from the sorted list, and its key entry is overwritten below.
        if (exists && !pairAlreadyExist.equals(pair))
        {
            if (!ObjectUtil.areEqual(pairAlreadyExist.getState(), IceCandidatePairState.Closed) && !ObjectUtil.areEqual(pairAlreadyExist.getState(), IceCandidatePairState.Failed))
            {
                // There's a pair with the same key as this one but it's not closed or failed so this shouldn't be added.
                pair.dispose();
                return false;
            }
            else
            {
                // This pair is closed or failed but is presently in the lists to be checked. It will be replaced by this pair from here on.
                this.sortedPairs.remove(pairAlreadyExist);
            }
        }

        // Insert this pair in the list of sorted pairs (by priority).
            // The pair goes in front of the first pair whose priority is less than or equal to its
            // own, so it precedes equal-priority pairs. Inserting 5 into [9,5,5,2] places it at
            // index 1. A pair with the lowest priority is appended.
            boolean inserted = false;
            int i = 0;

            for (IceCandidatePair p : this.sortedPairs.toArray())
            {
                if (p.getPriority() <= pair.getPriority())
                {
                    this.sortedPairs.insert(i, pair);
                    inserted = true;
                    break;
                }
                i++;
            }

            if (!inserted)
            {
                this.sortedPairs.add(pair);
            }

            pair.setState(IceCandidatePairState.Waiting);

            this.pairsByKey.set(key, pair);
        }

        return true;
    }

    /**
     * Updates the pair and takes the appropriate action based on its current state.
     * 
     * @param pair
     *            The {@link IceCandidatePair} object to update.
     * @param startCheck
     *            Whether the pair is to be checked now.
     */
    public void updatePair(IceCandidatePair pair, boolean startCheck)
    {
        // With startCheck, a New pair is inserted, which makes it Waiting, and then removed from
        // the backup table. Waiting pairs are queued. Failed pairs are queued and reset to
        // Waiting. InProgress, Succeeded and Closed pairs are left alone.
        if (startCheck)
        {
            if (ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.New))
            {
                // The pair is new so reset the transaction id and retransmit flag before it is inserted in the sorted list.
                pair.setTransactionId(null);
                pair.setRetransmit(false);
                this.insertPair(pair);

                // The pair is now in the sorted list, so drop it from the backup list.
                synchronized (this.lock)
                {
                    String key = pair.getKey();
                    this.backupPairsByKey.remove(key);
                }
            }

            if (ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.Waiting))
            {
                // A waiting pair has to be in the waiting list to get checked.
                synchronized (this.lock)
                {
                    if (!this.waitingList.contains(pair))
                    {
                        this.waitingList.add(pair);
                    }
                }
            }
            else
            {
                if (!ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.InProgress))
                {
                    if (ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.Failed))
                    {
                        // A failed pair is restarted regardless of its failed state
                        synchronized (this.lock)
                        {
                            if (!this.waitingList.contains(pair))
                            {
                                this.waitingList.add(pair);
                            }
                        }
                        pair.setState(IceCandidatePairState.Waiting);
                    }
                }
            }
        }
        else
        {
            // Without startCheck, a succeeded pair is never re-queued. Any other pair is queued
            // and reinserted, which sets it back to Waiting.
            if (ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.Succeeded))
            {
                return;
            }

            // Relayed pairs are started even though they are not being checked now.
            if (ObjectUtil.areEqual(pair.getLocalCandidate().getType(), IceCandidateType.Relayed))
            {
                pair.start();
            }

            // Add it to the waiting list so that it gets checked.
            synchronized (this.lock)
            {
                if (!this.waitingList.contains(pair))
                {
                    this.waitingList.add(pair);
                }
            }
            // Reset the retransmit flag because the pair has just been restarted.
            pair.setRetransmit(false);
            this.insertPair(pair);
        }
    }

    /**
     * Removes all pairs from the check list.
     */
    public void clearAll()
    {
        synchronized (this.lock)
        {
            for (IceCandidatePair waitingPair : this.waitingList)
            {
                // Make sure the objects are disposed of properly.
                waitingPair.dispose();
            }
            this.waitingList.clear();

            for (IceCandidatePair p : this.sortedPairs.toArray())
            {
                // Make sure the objects are disposed of properly.
                p.dispose();
            }
            this.sortedPairs.clear();
            this.pairsByKey.clear();

            for (IceCandidatePair backupPair : this.backupPairsByKey.getValues())
            {
                // Make sure the objects are disposed of properly.
                backupPair.dispose();
            }
            this.backupPairsByKey.clear();
        }
    }

    /**
     * Find the candidate pair with matching local and remote candidates.
     * 
     * @param localCandidate
     *            The local candidate.
     * @param remoteCandidate
     *            The remote candidate.
     * @return
     * The corresponding pair.
     */
    public IceCandidatePair findPair(LinkedRecord localCandidate, LinkedRecord remoteCandidate)
    {
        String key = IceCandidatePair.createKey(localCandidate, remoteCandidate, false);

        ValueHolder<IceCandidatePair> result1 = new ValueHolder<IceCandidatePair>(null);
        this.pairsByKey.tryGetValue(key, result1);

        // Try to find it in the backup list.
        ValueHolder<IceCandidatePair> result2 = new ValueHolder<IceCandidatePair>(result1.getValue());
        // When both tables hold the key, the backup entry is returned.
        this.backupPairsByKey.tryGetValue(key, result2);

        return result2.getValue();
    }

    /**
     * Checks to see if a pair has been successfully checked.
     * 
     * @return
     * True if a pair has been successfully checked.
     */
    public boolean hasSucceeded()
    {
        synchronized (this.lock)
        {
            for (IceCandidatePair p : this.sortedPairs.toArray())
            {
                if (ObjectUtil.areEqual(p.getState(), IceCandidatePairState.Succeeded))
                {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Gets all of the pairs in the sorted, waiting and backup lists.
     * 
     * @return
     * An array with all the candidate pairs.
     */
    public IceCandidatePair[] getPairs()
    {
        ArrayList<IceCandidatePair> clonedPairs = new ArrayList<IceCandidatePair>();

        synchronized (this.lock)
        {
            ListUtil.addAll(clonedPairs, this.sortedPairs.toArray());

            // Waiting and backup pairs are listed only when their key is not already in the sorted
            // table, so a pair that has been inserted appears once.
            for (IceCandidatePair pair : this.waitingList)
            {
                String key = pair.getKey();
                if (!this.pairsByKey.containsKey(key))
                {
                    clonedPairs.add(pair);
                }
            }

            for (IceCandidatePair pair : this.backupPairsByKey.getValues())
            {
                String key = pair.getKey();
                if (!this.pairsByKey.containsKey(key))
                {
                    clonedPairs.add(pair);
                }
            }
        }

        return clonedPairs.toArray(new IceCandidatePair[0]);
    }

    /**
     * Gets whether all the pairs are checked and done processing.
     * 
     * @return
     * True if all the pairs are checked and done processing.
     */
    public boolean isIdle()
    {
        // Idle only when no sorted pair is InProgress, Succeeded, Waiting or New. An empty list
        // counts as idle.
        synchronized (this.lock)
        {
            for (IceCandidatePair pair : this.sortedPairs.toArray())
            {
                if (ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.InProgress))
                {
                    return false;
                }
                if (ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.Succeeded))
                {
                    return false;
                }
                if (ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.Waiting))
                {
                    return false;
                }
                if (ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.New))
                {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Gets the top priority pair that is in the waiting state.
     * Pairs in the waiting list up to and including that pair are removed from the waiting list.
     * 
     * @return
     * The top priority pair that is in the waiting state.
     */
    public IceCandidatePair takeWaitingPair()
    {
        // Check if any pairs are marked as waiting in the waitingList.
        boolean found = false;
        IceCandidatePair returnValue = null;

        synchronized (this.lock)
        {
            ArrayList<IceCandidatePair> pairList = new ArrayList<IceCandidatePair>();

            // Entries before the first Waiting pair are dropped along with it. If none is Waiting,
            // the whole waiting list is emptied.
            for (int i = 0; i < ListUtil.size(this.waitingList) && !found; i++)
            {
                if (ObjectUtil.areEqual(((IceCandidatePair)ListUtil.asList(this.waitingList).get(i)).getState(), IceCandidatePairState.Waiting))
                {
                    returnValue = (IceCandidatePair)ListUtil.asList(this.waitingList).get(i);
                    pairList.add(returnValue);
                    found = true;
                }
                else
                {
                    pairList.add((IceCandidatePair)ListUtil.asList(this.waitingList).get(i));
                }
            }

            // Removal happens after the scan, so the list is not modified while it is being
            // indexed.
            for (IceCandidatePair p : pairList)
            {
                this.waitingList.remove(p);
            }
        }

        if (found)
        {
            return returnValue;
        }

        // The fallback returns the highest-priority Waiting pair without removing it from the
        // sorted list.
        synchronized (this.lock)
        {
            // Get the top candidate pair that is in the waiting state.
            for (IceCandidatePair p : this.sortedPairs.toArray())
            {
                if (ObjectUtil.areEqual(p.getState(), IceCandidatePairState.Waiting))
                {
                    return p;
                }
            }
        }

        return null;
    }

    /**
     * Inserts the pair in the sorted list if it is new and removes it from the backup list.
     * 
     * @param pair
     *            The {@link IceCandidatePair} to remove.
     * @return
     * True if a new pair was inserted in the sorted list.
     */
    boolean removePair(IceCandidatePair pair)
    {
        // A New pair is inserted and becomes Waiting. Whether inserted or not, its backup entry is
        // always dropped.
        boolean newPairInserted = false;

        synchronized (this.lock)
        {
            if (ObjectUtil.areEqual(pair.getState(), IceCandidatePairState.New))
            {
                newPairInserted = this.insertPair(pair);
            }

            String key = pair.getKey();
            this.backupPairsByKey.remove(key);
        }

        // Clear the transaction id of the pair.
        pair.setTransactionId(null);

        return newPairInserted;
    }

    @Override
    public String toString()
    {
        StringBuilder b = new StringBuilder();
        synchronized (this.lock)
        {
            for (IceCandidatePair pair : this.sortedPairs.toArray())
            {
                StringBuilders.appendString(b, StringUtil.concat(pair.toString(), "\n"));
            }

            for (IceCandidatePair pair : this.backupPairsByKey.getValues())
            {
                StringBuilders.appendString(b, StringUtil.concat(pair.toString(), "\n"));
            }
        }
        return StringHelper.trimEnd(b.toString(), new char[] { '\n' });
    }

}

package fm.lanvozo;

/**
 * LockedList of LinkedRecord entries, guarded by the lock object the caller supplies.
 */
class ChildArrayList extends LockedList<fm.lanvozo.LinkedRecord>
{
    public ChildArrayList(Object lock)
    {
        super(lock);
    }

    @Override
    protected LinkedRecord[] createArray(int count)
    {
        return new fm.lanvozo.LinkedRecord[count];
    }
}

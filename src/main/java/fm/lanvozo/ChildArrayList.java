package fm.lanvozo;

/**
 * SnapshotList of LinkedRecord entries, guarded by the lock object the caller supplies.
 */
class ChildArrayList extends lanvozo.SnapshotList<fm.lanvozo.LinkedRecord>
{
    public ChildArrayList(Object lock)
    {
        super(lock);
    }

    @Override
    protected LinkedRecord[] newArray(int count)
    {
        return new fm.lanvozo.LinkedRecord[count];
    }
}

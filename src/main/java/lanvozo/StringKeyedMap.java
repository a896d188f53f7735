/*
 * KeyedSnapshotMap keyed by String that holds KeyedItem values; newArray supplies typed arrays to
 * the base.
 */
package lanvozo;

class StringKeyedMap extends KeyedSnapshotMap<String, KeyedItem>
{
    public StringKeyedMap(Object syncRoot)
    {
        super(syncRoot);
    }

    @Override
    protected KeyedItem[] newArray(int size)
    {
        return new KeyedItem[size];
    }
}

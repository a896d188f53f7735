/*
 * Wraps a SyncQueue: entries are added directly and removed one at a time into a holder, with
 * remove reporting the tryPop result.
 */
package fm.lanvozo;

import lanvozo.ValueHolder;

public class ValueQueue<TValue>
{
	private SyncQueue<TValue> queue = new SyncQueue<TValue>();

	public void add(TValue entry)
	{
		queue.add(entry);
	}

	public boolean remove(ValueHolder<TValue> value)
	{
		return queue.tryPop(value);
	}

}

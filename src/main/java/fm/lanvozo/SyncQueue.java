/*
 * List-backed container that adds at the end and pops from the end, so items leave in last-in,
 * first-out order; add and tryPop lock on the list.
 */
package fm.lanvozo;

import lanvozo.ListUtil;

import lanvozo.ValueHolder;

import java.util.ArrayList;

class SyncQueue<T> {

	// Collections.
	private ArrayList<T> items = new ArrayList<T>();

	// Methods.
	public void add(T item) {

		synchronized (this.items) {

			this.items.add(item);
		}
	}

	/**
	 * Does not take the lock itself; inside tryPop the caller already holds it.
	 */
	public int size() {

		return ListUtil.size(this.items);
	}

	// Removes the most recently added item.
	public boolean tryPop(ValueHolder<T> result) {

		synchronized (this.items) {

			if (this.isEmpty()) {

				result.setValue(null); // Return value.

				return false;
			}

			// For example, after adding a, b and c the index is 2, and c is returned and removed.
			int index = ListUtil.size(this.items) - 1;

			result.setValue(ListUtil.asList(this.items).get(index));

			ListUtil.removeAt(this.items, index);

			return true;
		}
	}

	// Instance methods.
	public boolean isEmpty() {

		return this.size() == 0;
	}

	// Constructors.
	public SyncQueue() {
	}
}

package fm.lanvozo;

import lanvozo.ValueHolder;

import java.util.ArrayList;

/**
 * tryPop takes the newest item, so removal is last-in, first-out despite the name.
 */
class SyncQueue<T> {

	// Collections.
	private ArrayList<T> items = new ArrayList<T>();

	// Methods.
	public void add(T item) {

		synchronized (this.items) {

			this.items.add(item);
		}
	}

	public int size() {

		return CollectionHelper.count(this.items);
	}

	// Removes the most recently added item.
	public boolean tryPop(ValueHolder<T> result) {

		synchronized (this.items) {

			// isEmpty reenters the same lock; size() itself reads without locking.
			if (this.isEmpty()) {

				// result must not be null, and it receives null when the queue is empty.
				result.set(null); // Return value.

				return false;
			}

			int index = CollectionHelper.count(this.items) - 1;

			result.set(CollectionHelper.asList(this.items).get(index));

			CollectionHelper.removeAt(this.items, index);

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

package lanvozo;

import java.util.ArrayList;

/**
 * A queue kept in the order its comparer gives: the least item comes out first, and items that
 * compare equal keep the order they were queued in.
 */
public class OrderedQueue<T> {
    private final ArrayList<T> items = new ArrayList<T>();
    private final BinaryCallback<T, T, CompareResult> comparer;

    public OrderedQueue(BinaryCallback<T, T, CompareResult> comparer) {
        this.comparer = comparer;
    }

    public synchronized int getCount() {
        return items.size();
    }

    public synchronized void enqueue(T item) {
        int index = items.size();
        while (index > 0 && comparer.invoke(items.get(index - 1), item) == CompareResult.Positive) {
            index--;
        }
        items.add(index, item);
    }

    public synchronized T peek() {
        return items.isEmpty() ? null : items.get(0);
    }

    public synchronized T dequeue() {
        return items.isEmpty() ? null : items.remove(0);
    }
}

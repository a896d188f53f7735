package lanvozo;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * A first-in first-out queue that several threads may use at once.
 */
public class ConcurrentQueue<T> {

    private final ConcurrentLinkedQueue<T> items = new ConcurrentLinkedQueue<T>();

    public void enqueue(T item) {
        items.add(item);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public boolean tryDequeue(ValueHolder<T> result) {
        T item = items.poll();
        result.setValue(item);
        return item != null;
    }
}

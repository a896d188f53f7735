/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (no registry here serves it): the
 * selected keys, in the order they were selected.
 */
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class Selection<K> implements Iterable<K> {

    final Set<K> selection = new LinkedHashSet<>();

    public boolean contains(K key) {
        return selection.contains(key);
    }

    public int size() {
        return selection.size();
    }

    public boolean isEmpty() {
        return selection.isEmpty();
    }

    @NonNull
    @Override
    public Iterator<K> iterator() {
        return selection.iterator();
    }
}

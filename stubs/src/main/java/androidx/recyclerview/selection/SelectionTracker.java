/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (no registry here serves it). A long
 * press selects the item under it; while anything is selected, a tap toggles the item tapped.
 * Each change rebinds that item and tells the observers.
 */
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectionTracker<K> {

    private final Selection<K> selection = new Selection<>();
    private final List<SelectionObserver<K>> observers = new ArrayList<>();
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final ItemDetailsLookup<K> detailsLookup;
    private final SelectionPredicate<K> predicate;

    SelectionTracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                     ItemDetailsLookup<K> detailsLookup, SelectionPredicate<K> predicate) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.detailsLookup = detailsLookup;
        this.predicate = predicate;
    }

    public void addObserver(@NonNull SelectionObserver<K> observer) {
        observers.add(observer);
    }

    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    @NonNull
    public Selection<K> getSelection() {
        return selection;
    }

    public boolean isSelected(@Nullable K key) {
        return key != null && selection.contains(key);
    }

    public boolean select(@NonNull K key) {
        if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
        if (!predicate.canSelectMultiple() && !selection.isEmpty()) clearSelection();
        selection.selection.add(key);
        onItemStateChanged(key, true);
        return true;
    }

    public boolean deselect(@NonNull K key) {
        if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) return false;
        selection.selection.remove(key);
        onItemStateChanged(key, false);
        return true;
    }

    public boolean clearSelection() {
        if (selection.isEmpty()) return false;
        for (K key : new ArrayList<>(selection.selection)) {
            selection.selection.remove(key);
            onItemStateChanged(key, false);
        }
        return true;
    }

    /**
     * The adapter gets notifyItemChanged(position) with no payload. The library passes
     * SELECTION_CHANGED_MARKER as the payload, so that a bound holder can update only its
     * selection state.
     */
    private void onItemStateChanged(K key, boolean selected) {
        int position = keyProvider.getPosition(key);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (position >= 0 && adapter != null) adapter.notifyItemChanged(position);
        for (SelectionObserver<K> observer : observers) {
            observer.onItemStateChanged(key, selected);
            observer.onSelectionChanged();
        }
    }

    private void onTouch(MotionEvent e, boolean longPress) {
        ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
        if (details == null) return;
        K key = details.getSelectionKey();
        int position = details.getPosition();
        if (key == null || position == RecyclerView.NO_POSITION) return;
        if (!longPress && !hasSelection()) return;
        boolean next = !selection.contains(key);
        if (!predicate.canSetStateAtPosition(position, next)) return;
        if (next) select(key); else deselect(key);
    }

    /** Decides which keys and positions may change state. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    /** Told of every change of the selection. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(@NonNull K key, boolean selected) {
        }

        public void onSelectionChanged() {
        }
    }

    public static final class Builder<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private SelectionPredicate<K> predicate = new SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(@NonNull K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSetStateAtPosition(int position, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return true;
            }
        };

        /**
         * selectionId and storage are ignored here, so the selection is not saved or restored with
         * instance state. The library's tracker does this through onSaveInstanceState and
         * onRestoreInstanceState.
         */
        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView,
                       @NonNull ItemKeyProvider<K> keyProvider,
                       @NonNull ItemDetailsLookup<K> detailsLookup,
                       @NonNull StorageStrategy<K> storage) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
        }

        @NonNull
        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        @NonNull
        public SelectionTracker<K> build() {
            final SelectionTracker<K> tracker =
                    new SelectionTracker<>(recyclerView, keyProvider, detailsLookup, predicate);
            // Only a long press and a tap are handled. The library also extends a selection by
            // dragging after a long press and offers band selection with a mouse.
            final GestureDetector gestures = new GestureDetector(recyclerView.getContext(),
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public void onLongPress(@NonNull MotionEvent e) {
                            tracker.onTouch(e, true);
                        }

                        @Override
                        public boolean onSingleTapUp(@NonNull MotionEvent e) {
                            tracker.onTouch(e, false);
                            return false;
                        }
                    });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    gestures.onTouchEvent(e);
                    return false;
                }
            });
            return tracker;
        }
    }
}

package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

/**
 * Stand-in for androidx.recyclerview:recyclerview-selection (no registry here serves it): names
 * the key type of a selection.
 */
public final class StorageStrategy<K> {

    private StorageStrategy() {
    }

    @NonNull
    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>();
    }
}

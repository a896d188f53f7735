/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (no registry here serves it): names
 * the key type of a selection.
 */
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;

public final class StorageStrategy<K> {

    private StorageStrategy() {
    }

    @NonNull
    public static StorageStrategy<String> createStringStorage() {
        return new StorageStrategy<>();
    }
}

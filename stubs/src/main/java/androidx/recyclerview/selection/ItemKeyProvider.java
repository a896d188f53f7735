/*
 * Stand-in for androidx.recyclerview:recyclerview-selection (no registry here serves it): maps
 * adapter positions to selection keys and back.
 */
package androidx.recyclerview.selection;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class ItemKeyProvider<K> {

    public static final int SCOPE_MAPPED = 0;
    public static final int SCOPE_CACHED = 1;

    /** The scope says how long keys are kept; this stand-in asks the provider each time. */
    protected ItemKeyProvider(int scope) {
    }

    @Nullable
    public abstract K getKey(int position);

    public abstract int getPosition(@NonNull K key);
}

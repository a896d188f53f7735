package mlkit.support;

import com.google.mlkit.vision.common.internal.MobileVisionBase;

import java.util.concurrent.Callable;

/**
 * Stateless callable that always returns null; share INSTANCE, as the constructor is private.
 */
public final class NullResultCallable implements Callable {
    public static final NullResultCallable INSTANCE = new NullResultCallable();

    private NullResultCallable() {
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Reading the static field makes sure MobileVisionBase is initialized.
        int i = MobileVisionBase.g;
        return null;
    }
}

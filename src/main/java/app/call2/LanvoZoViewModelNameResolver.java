package app.call2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LanvoZoViewModelNameResolver implements Provider {
    /**
     * Passes the fixed class name through Preconditions.checkNotNullFromProvides and returns the
     * result.
     */
    public static String getViewModelName() {
        return Preconditions.checkNotNullFromProvides(LanvoZoViewModelClassName.getClassName());
    }
}

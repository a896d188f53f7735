package home;

import com.tallafen.visitor.ui.fragment.home.PendingMivatiaFragment;

/**
 * Injects the dependencies of a {@link PendingMivatiaFragment}.
 */
public interface PendingMivatiaInjector {

    /**
     * Implemented by the generated component; the fragment base class casts to it.
     */
    void inject(PendingMivatiaFragment instance);
}

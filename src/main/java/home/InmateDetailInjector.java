package home;

import com.tallafen.visitor.ui.fragment.home.InmateDetailFragment;

/**
 * Injects the dependencies of an {@link InmateDetailFragment}.
 */
public interface InmateDetailInjector {

    /**
     * Implemented by the generated component; the fragment base class casts to it.
     */
    void inject(InmateDetailFragment instance);
}

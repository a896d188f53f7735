package home;

import com.tallafen.visitor.ui.fragment.home.TutorialsFragment;

/**
 * Injects the dependencies of a {@link TutorialsFragment}.
 */
public interface TutorialsInjector {

    /**
     * Implemented by the generated component; the fragment base class casts to it.
     */
    void inject(TutorialsFragment instance);
}

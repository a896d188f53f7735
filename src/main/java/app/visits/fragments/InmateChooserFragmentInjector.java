/*
 * Single injection entry point for InmateChooserVisitsFragment, called by
 * InmateChooserFragmentBase on its generated component.
 */
package app.visits.fragments;

import com.tallafen.visitor.ui.fragment.visits.InmateChooserVisitsFragment;

public interface InmateChooserFragmentInjector {
   void injectInmateChooserFragment(InmateChooserVisitsFragment fragment);
}

/*
 * Single injection entry point for VisitDetailsFragment, called on VisitDetailsFragmentBase's
 * generated component.
 */
package app.visits.fragments;

import com.tallafen.visitor.ui.fragment.visits.VisitDetailsFragment;

public interface VisitDetailsFragmentInjector {
   void injectVisitDetailsFragment(VisitDetailsFragment fragment);
}

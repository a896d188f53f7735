/*
 * Single injection entry point for VisitsFragment, reached through VisitsFragmentBase's generated
 * component.
 */
package app.visits.fragments;

import com.tallafen.visitor.ui.fragment.visits.VisitsFragment;

public interface VisitsFragmentInjector {
   void injectVisitsFragment(VisitsFragment fragment);
}

/*
 * Single injection entry point for TimeChooserFragment, reached through TimeChooserFragmentBase's
 * generated component.
 */
package app.visits.fragments;

import com.tallafen.visitor.ui.fragment.visits.TimeChooserFragment;

public interface TimeChooserFragmentInjector {
   void injectTimeChooserFragment(TimeChooserFragment fragment);
}

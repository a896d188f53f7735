/*
 * Single injection entry point for DateChooserFragment, reached through DateChooserFragmentBase's
 * generated component.
 */
package app.visits.fragments;

import com.tallafen.visitor.ui.fragment.visits.DateChooserFragment;

public interface DateChooserFragmentInjector {
   void injectDateChooserFragment(DateChooserFragment fragment);
}

/*
 * Declares a single injection method that takes a ChooserFragment.
 */
package app.visits.fragments;

public interface ChooserFragmentInjector {
   void injectFragment(ChooserFragment fragment);
}

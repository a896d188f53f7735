/*
 * Declares one entry point that performs member injection on an AccountFragment2.
 */
package app.ui;

public interface FragmentComponentInjector {
    void inject(AccountFragment2 fragment);
}

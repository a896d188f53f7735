/*
 * Contract the generated component is cast to for injecting an IncomingCallFragment.
 */
package app.call.ui;

import com.tallafen.visitor.ui.fragment.calls.IncomingCallFragment;

public interface IncomingCallInjector {
    void injectFragment(IncomingCallFragment fragment);
}

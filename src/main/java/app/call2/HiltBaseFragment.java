/*
 * Base call fragment that routes its context, layout inflater and view model factory through a
 * Hilt fragment component and injects itself on attach. Attaching first creates a context wrapper,
 * then injectOnce asks the lazily built component manager for the generated component, casts it to
 * ComponentInjector and injects the fragment. The wrapper, the component manager and the injected
 * flag are each created or set once per fragment instance and reused afterwards.
 */
package app.call2;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.call.ui2.BaseCallFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tallafen.visitor.ui.fragment.calls.CallViewModel;


public abstract class HiltBaseFragment<VB extends ViewDataBinding, VM extends CallViewModel> extends BaseCallFragment<VB, VM> implements GeneratedComponentManager<Object> {
    private ContextWrapper contextWrapper;
    /**
     * True when the get-context fix is disabled; getContext then keeps returning the wrapper even
     * after the fragment's own context is gone.
     */
    private boolean contextFallback;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextFallback = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextFallback) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    // Component management
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking: the volatile field lets later calls skip the lock, and the
        // second check inside it keeps two racing threads from building two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Guards injectOnce, so both onAttach overloads and any later re-attach inject only the first
     * time.
     */
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a context wrapped by FragmentComponentManager, so views
        // inflated from it see that wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((ComponentInjector) generatedComponent())
                .inject((LanvozoCallFragment) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A second attach is allowed only to the same activity the existing wrapper was made for;
        // any other activity makes checkState fail.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should "
                + "not be retained.");
        ensureContextWrapper();
        injectOnce();
    }
}

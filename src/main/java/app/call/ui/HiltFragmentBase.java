/*
 * Gives a fragment Hilt dependency injection. On attach it wraps the host context in a
 * component-aware ContextWrapper and then injects the concrete IncomingCallFragment once, through
 * the generated component cast to IncomingCallInjector. The component manager is created lazily
 * and shared across threads. getContext and onGetLayoutInflater hand out wrapped contexts, so
 * lookups and inflated views resolve against this fragment's component.
 */
package app.call.ui;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tallafen.visitor.ui.fragment.calls.IncomingCallFragment;
import fragment.BaseMvpFragment;

public abstract class HiltFragmentBase extends BaseMvpFragment implements GeneratedComponentManager<Object> {

    private boolean contextReady;
    /**
     * volatile so the double-checked creation in getComponentManager publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    private ContextWrapper baseContext;
    private boolean injected = false;
    /**
     * The wrapper is built only once and then kept, which is why onAttach(Activity) rejects a
     * later attach to a different activity.
     */
    private void initContext() {
        if (baseContext == null) {
            baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Stored so getContext can decide whether to still return the wrapper after the host
            // context is gone.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the component manager for this fragment.
     *
     * @return the component manager
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Both onAttach overloads call this; the flag makes injection run only once. The casts throw
     * ClassCastException unless the component implements IncomingCallInjector and this instance is
     * an IncomingCallFragment.
     */
    protected void injectFragment() {
        if (!injected) {
            injected = true;
            ((IncomingCallInjector) generatedComponent()).injectFragment((IncomingCallFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null once the host context is gone, unless the flag read at wrapper creation is
        // true; otherwise it returns the cached wrapper.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return baseContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt-provided view models can be created for this
        // fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, /*delegate=*/ super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a wrapper around the inflater, so inflated views get a context tied to
        // this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper topLevelContext = baseContext;
        // Allows a first attach or a re-attach to the same activity; the cached wrapper would
        // otherwise still point at the old activity.
        Preconditions.checkState(
                topLevelContext == null || FragmentComponentManager.findActivity(topLevelContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectFragment();
    }
}

/*
 * Abstract base fragment that plugs a Hilt fragment component into an MVP fragment's lifecycle.
 * When attached it wraps the host context once, then injects this instance, cast to
 * PayNearMeFragment, through the component cast to PayNearMeInjector. The component manager comes
 * into being lazily, guarded by double-checked locking on a private lock object. Both getContext
 * and onGetLayoutInflater expose contexts wrapped with this fragment, so injected dependencies and
 * inflated views share one component.
 */
package app.payment;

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

import com.tallafen.visitor.ui.fragment.payment.PayNearMeFragment;


import fragment.BaseMvpFragment;

public abstract class PayNearMeHiltFragment extends BaseMvpFragment implements GeneratedComponentManager<Object> {
    /**
     * Created on first need from super.getContext() and kept, which lets onAttach(Activity) detect
     * attachment to a different host.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile so threads taking the unlocked path in componentManager cannot observe a partly
     * built manager.
     */
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentManagerLock = new Object();
    /**
     * Filled from FragmentGetContextFix when the wrapper is made; it decides whether getContext
     * gives null or the cached wrapper after the host context goes away.
     */
    private boolean hiltEnabled;
    /**
     * Keeps injectIfNecessary to a single injection even though it is called from both onAttach
     * overloads.
     */
    private boolean injected = false;

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        // Lock-free check first for speed, then a locked recheck so concurrent first callers end
        // up sharing one manager.
        if (this.componentManagerField == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManagerField == null) {
                    this.componentManagerField = createComponentManager();
                }
            }
        }
        return this.componentManagerField;
    }

    /**
     * Overridable creation step; componentManager invokes it only while holding the lock, and only
     * until a manager is stored.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            // Marking injected before the call means nested calls during injection return
            // immediately.
            this.injected = true;
            ((PayNearMeInjector) generatedComponent()).inject((PayNearMeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // If the host context is null and hiltEnabled is false, null is returned; if hiltEnabled
        // is true, the cached wrapper comes back instead.
        if (super.getContext() == null && !this.hiltEnabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass default factory in Hilt's fragment factory so view models from this
        // fragment can be provided by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Runs after the superclass attach because ensureContextWrapper reads super.getContext()
        // to build the wrapper.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater into a context wrapped with this fragment so that inflated views can
        // reach its component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // No wrapper means a first attach and passes; an existing wrapper must resolve to the same
        // activity or this check throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNecessary();
    }
}

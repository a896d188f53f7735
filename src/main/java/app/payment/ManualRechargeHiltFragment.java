/*
 * Abstract base fragment that connects a Hilt fragment component to an MVP fragment's lifecycle.
 * Attaching builds a single cached wrapper around the host context and then injects this instance,
 * cast to ManualRechargeFragment, through the component cast to ManualRechargeInjector. The
 * component manager is created lazily and at most once, using double-checked locking on a private
 * lock. getContext returns the cached wrapper, and onGetLayoutInflater clones the inflater into a
 * wrapper of its own, so both views and callers see Hilt-aware contexts.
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

import com.tallafen.visitor.ui.fragment.payment.ManualRechargeFragment;


import fragment.BaseMvpFragment;

public abstract class ManualRechargeHiltFragment extends BaseMvpFragment implements GeneratedComponentManager<Object> {
    /**
     * Built lazily from super.getContext() and never cleared, so onAttach(Activity) can compare a
     * reattach against the first host.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile so the lock-free fast path in componentManager only ever sees a null or a fully
     * initialized manager.
     */
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentManagerLock = new Object();
    /**
     * Set from FragmentGetContextFix together with the wrapper; when false, getContext returns
     * null once the fragment has lost its host context.
     */
    private boolean hiltEnabled;
    /**
     * Prevents a second injection when both onAttach overloads run or the fragment is attached
     * again.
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
        // The first null check avoids locking on every call; the second, under the lock, keeps
        // racing threads from building two managers.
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
     * Hook for subclasses; its result is stored by componentManager, which calls it once under the
     * lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            // Flipped before inject runs, so re-entry from inside injection is a no-op and fields
            // are never injected twice.
            this.injected = true;
            ((ManualRechargeInjector) generatedComponent()).inject((ManualRechargeFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // With no host context and hiltEnabled false the method returns null early; otherwise it
        // falls through and returns the cached wrapper.
        if (super.getContext() == null && !this.hiltEnabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Delegates to Hilt's fragment factory, wrapping the superclass default so Hilt can
        // construct this fragment's view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Wrapping only after super.onAttach, since the wrapper is built from the context the
        // superclass now reports.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The returned inflater is a clone bound to a context wrapped with this fragment, so views
        // inflated from it can reach the component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A first attach passes because no wrapper exists yet; a later attach fails if the
        // existing wrapper resolves to a different activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNecessary();
    }
}

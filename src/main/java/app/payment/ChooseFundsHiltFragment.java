/*
 * Abstract base fragment that ties a Hilt fragment component to the fragment lifecycle. On attach
 * it wraps the host context, then asks the component, cast to ChooseFundsInjector, to inject this
 * instance as a PayNearMeViewerFragment, once only. The component manager is built lazily with
 * double-checked locking. The cached wrapper is what getContext returns, and inflaters are cloned
 * around a wrapper of their own.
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

import fragment.BaseMvpFragment;

public abstract class ChooseFundsHiltFragment extends BaseMvpFragment implements GeneratedComponentManager<Object> {
    /**
     * Made once, on first need, and never reset; the check in onAttach(Activity) relies on it
     * outliving a detach.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile so the unlocked first read in componentManager sees a fully built manager published
     * by another thread.
     */
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentManagerLock = new Object();
    /**
     * Taken from FragmentGetContextFix when the wrapper is first made; while false, getContext
     * returns null once the host context is gone.
     */
    private boolean hiltEnabled;
    /**
     * Both onAttach overloads call injectIfNecessary, and this flag keeps injection to one run.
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
        // Outer check skips the lock once the manager exists; the inner check stops two threads
        // that both saw null from each creating one.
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
     * Overridable factory, reached only under the lock in componentManager, so it runs once per
     * instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            // The flag is raised before injecting, so a re-entrant call made during injection does
            // nothing.
            this.injected = true;
            ((ChooseFundsInjector) generatedComponent()).inject((PayNearMeViewerFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // After detach super.getContext() is null: with hiltEnabled false this returns null; with
        // it true, the wrapper cached earlier is returned instead.
        if (super.getContext() == null && !this.hiltEnabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory with Hilt's fragment factory, so view models requested
        // through this fragment can be built by Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a context wrapped with this fragment, so views it inflates
        // can reach the fragment's component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // On a first attach the wrapper is null and this passes; on reattach it fails unless the
        // cached wrapper's activity is the same one being attached.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNecessary();
    }
}

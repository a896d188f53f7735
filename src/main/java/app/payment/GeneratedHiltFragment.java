/*
 * Generic abstract base for data-binding fragments, typed by a ViewDataBinding and a
 * BaseViewModel, that attaches a Hilt fragment component to the lifecycle. Each onAttach overload
 * first lets the superclass attach, then wraps the host context once and injects this instance,
 * cast to HeartbeatRepository, through the component seen as ChooseFundsViewModelInjector. The
 * component manager is created lazily under a lock and reused for every later generatedComponent
 * call. getContext and onGetLayoutInflater both hand out wrapped contexts, so code using either
 * one sees the component.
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

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.tallafen.visitor.base.mvvm.BaseViewModel;

import ui.base.BaseBindingFragment;

public abstract class GeneratedHiltFragment<Binding extends ViewDataBinding, VM extends BaseViewModel> extends BaseBindingFragment<Binding, VM> implements GeneratedComponentManager<Object> {
    /**
     * Cached wrapper around the host context, built on first need and kept for the life of the
     * instance.
     */
    private ContextWrapper contextWrapper;
    /**
     * Volatile so a thread that skips the lock in componentManager still sees a completely
     * constructed manager.
     */
    private volatile FragmentComponentManager componentManagerField;
    private final Object componentManagerLock = new Object();
    /**
     * Read from FragmentGetContextFix alongside wrapper creation; it decides whether getContext
     * may return the cached wrapper after the host context is lost.
     */
    private boolean hiltEnabled;
    /**
     * Makes injection happen at most once per instance, whichever onAttach overload runs and
     * however often.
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
        // Double-checked locking: cheap unlocked read first, then a second null check under
        // componentManagerLock so only one manager is ever stored.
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
     * Subclasses may override this to supply a different manager; componentManager calls it once,
     * under the lock.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNecessary() {
        if (!this.injected) {
            // Setting the flag first means a nested call reached during inject returns at once
            // rather than injecting again.
            this.injected = true;
            ((ChooseFundsViewModelInjector) generatedComponent()).inject((HeartbeatRepository) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Example: host gone and hiltEnabled false gives null; host gone and hiltEnabled true
        // gives the wrapper already cached.
        if (super.getContext() == null && !this.hiltEnabled) {
            return null;
        }
        ensureContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass's default factory to Hilt's fragment factory, which wraps it so
        // Hilt can create view models for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // The superclass attach runs before wrapping, since ensureContextWrapper builds the
        // wrapper from super.getContext().
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each inflater is cloned into a context wrapped with this fragment, so inflated views can
        // reach the same component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Throws if this instance already holds a wrapper tied to another activity; a first attach
        // has no wrapper and always passes.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectIfNecessary();
    }
}

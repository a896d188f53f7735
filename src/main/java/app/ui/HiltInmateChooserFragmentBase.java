/*
 * Gives InmateChooserAccountFragment one-time Hilt injection plus a fragment-scoped context. Both
 * onAttach overloads call super, then initializeContext, then injectIfNeeded. injectIfNeeded casts
 * the lazily built component to InmateChooserAccountFragmentComponent and injects this fragment.
 * initializeContext and injectIfNeeded each guard themselves, so running both overloads does the
 * work once.
 */
package app.ui;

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

import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment;

import fragment.BaseMvpFragment;

/**
 * Hilt base for InmateChooserAccountFragment. UnsafeCasts.unsafeCast(this) must yield
 * one, or the cast in injectIfNeeded throws.
 */
public abstract class HiltInmateChooserFragmentBase extends BaseMvpFragment implements GeneratedComponentManager<Object> {
    private final Object componentLock = new Object();
    /**
     * Set on the first initializeContext call and never reset, so it outlives detach.
     */
    private ContextWrapper componentContext;
    /**
     * Defaults to false; becomes true only when FragmentGetContextFix says the fix is disabled for
     * the host context.
     */
    private boolean contextInitialized;
    private volatile FragmentComponentManager componentManager;
    private boolean injectionDone = false;

    private void initializeContext() {
        if (componentContext == null) {
            // Called after super.onAttach, which is what makes super.getContext() non-null here.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    /**
     * Returns the single manager for this instance, creating it under componentLock on the first
     * call.
     */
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

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectIfNeeded() {
        if (!injectionDone) {
            // Flag first, injection second: a nested or repeated call sees true and returns at
            // once.
            injectionDone = true;
            ((InmateChooserAccountFragmentComponent) generatedComponent()).inject((InmateChooserAccountFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Two null sources: before attach the flag is false and null comes back; after detach the
        // flag decides.
        if (super.getContext() == null && !contextInitialized) {
            return null;
        }
        initializeContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
        injectIfNeeded();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone is what layouts for this fragment inflate with, so their views see the
        // fragment-bound wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Rejects a second attach whose activity differs from the one inside the kept wrapper,
        // since the wrapper is never rebuilt.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained."
        );
        initializeContext();
        injectIfNeeded();
    }
}

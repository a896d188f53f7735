/*
 * Base for a Hilt-managed fragment that injects itself as a NotificationSettingsFragment when it
 * attaches to a host. A lazily built FragmentComponentManager supplies the generated component,
 * which is cast to HiltFragmentInjector and asked to inject this object. The host context is
 * wrapped once by FragmentComponentManager, then handed out from getContext and used for the
 * layout inflater. Both onAttach overloads build that wrapper first and then inject, with a flag
 * so injection runs a single time.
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


import fragment.BaseMvpFragment;

public abstract class HiltFragmentBase extends BaseMvpFragment implements GeneratedComponentManager<Object> {
    
    /**
     * Wrapper around the host context; null until first needed, then reused and never cleared
     * here.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked locking in componentManager publishes a fully built manager
     * to other threads.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    /**
     * Result of the FragmentGetContextFix flag check; when true, getContext keeps returning the
     * wrapper even after the host context becomes null.
     */
    private boolean contextChecked = false;
    private final Object componentManagerLock = new Object();
    
    /**
     * Set before injection starts, so a second onAttach call or a re-entrant call skips injecting
     * again.
     */
    private boolean injected = false;
    
    /**
     * Reads super.getContext(), so it is only useful after super.onAttach; once the wrapper
     * exists, later calls do nothing.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    
    /**
     * The unlocked read keeps the common path cheap; the second check under the lock stops two
     * threads from each creating a manager.
     */
    public final FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }
    
    /**
     * Overridable factory; componentManager calls it at most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    
    /**
     * The cast of this to NotificationSettingsFragment fails at runtime if the concrete subclass
     * is of another type.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((HiltFragmentInjector) generatedComponent())
                    .inject(
                            (NotificationSettingsFragment) UnsafeCasts.unsafeCast(this)
                    );
        }
    }
    
    @Override
    public Context getContext() {
        // Before attach, or after detach while contextChecked is false, super.getContext() is null
        // and null comes back; otherwise the wrapper is built if missing and returned.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }
    
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the framework's default factory into Hilt's fragment factory and returns Hilt's
        // factory in its place.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper first, then injection; the injected flag makes a repeated attach harmless.
        ensureComponentContext();
        injectOnce();
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned onto a component-aware wrapper so views inflated for this
        // fragment receive that context instead of the plain host one.
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        Context context = FragmentComponentManager.createContextWrapper(baseLayoutInflater, this);
        return baseLayoutInflater.cloneInContext(context);
    }
    
    @Override
    public void onAttach(Activity activity) {
        // After the superclass call, the check below throws if a wrapper already exists for a
        // different activity, as when one instance is attached to a second activity.
        super.onAttach(activity);
        //noinspection deprecation
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained."
        );
        ensureComponentContext();
        injectOnce();
    }
}

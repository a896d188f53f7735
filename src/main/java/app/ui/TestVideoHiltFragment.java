/*
 * Hilt-managed base for TestVideoFragment that injects itself through the generated component,
 * cast to TestVideoFragmentInjector, when attached. A FragmentComponentManager is created lazily
 * with double-checked locking and supplies that component. The host context is wrapped once and
 * returned from getContext, and the layout inflater is cloned onto its own
 * FragmentComponentManager wrapper. Both onAttach overloads build the wrapper and then inject,
 * with a flag ensuring injection happens once; the concrete subclass must be a TestVideoFragment.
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

import com.tallafen.visitor.ui.fragment.account.TestVideoFragment;


import fragment.BaseMvpFragment;

public abstract class TestVideoHiltFragment extends BaseMvpFragment implements GeneratedComponentManager<Object> {
    
    /**
     * Lazily created around the host context and then reused; stays null until first needed.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile, as required for the double-checked locking in componentManager to publish a
     * complete manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    /**
     * Set from FragmentGetContextFix when the wrapper is built; if true, getContext returns the
     * wrapper even after the host context becomes null.
     */
    private boolean contextChecked = false;
    private final Object componentManagerLock = new Object();
    
    /**
     * Becomes true before injection runs, so later attach calls and re-entrant calls skip it.
     */
    private boolean injected = false;
    
    /**
     * Uses super.getContext(), so it belongs after super.onAttach; once the wrapper exists, it
     * does nothing.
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
     * Only the first caller to get the lock creates the manager; a thread that waited finds it set
     * on the inner check.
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
     * Overridable creation hook; componentManager calls it at most once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    
    /**
     * Casting this to TestVideoFragment throws if the concrete subclass is some other type.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((TestVideoFragmentInjector) generatedComponent())
                    .inject(
                            (TestVideoFragment) UnsafeCasts.unsafeCast(this)
                    );
        }
    }
    
    @Override
    public Context getContext() {
        // Null is returned only while the host context is null and contextChecked is false;
        // otherwise the wrapper is created if needed and returned.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }
    
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the framework's default factory inside Hilt's fragment factory and returns the
        // latter.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is prepared before injection; injectOnce keeps a repeated attach from
        // injecting again.
        ensureComponentContext();
        injectOnce();
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Clones the inflater onto a FragmentComponentManager wrapper so views inflated for this
        // fragment get that context rather than the plain host one.
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        Context context = FragmentComponentManager.createContextWrapper(baseLayoutInflater, this);
        return baseLayoutInflater.cloneInContext(context);
    }
    
    @Override
    public void onAttach(Activity activity) {
        // Next, the check throws if a wrapper already exists and belongs to an activity other than
        // the one being attached.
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

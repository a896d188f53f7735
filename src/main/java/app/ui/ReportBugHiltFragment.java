/*
 * Hilt-managed base for ReportBugFragment: the generated component, obtained through a lazily
 * created FragmentComponentManager, is cast to ReportBugFragmentComponent and injects this
 * instance on attach. The host context is wrapped once, reused by getContext, and a separate
 * wrapper is built around the layout inflater. Each onAttach overload first ensures the wrapper
 * exists and then calls injectOnce, whose flag limits injection to one run. A concrete subclass
 * must be a ReportBugFragment, or the cast in injectOnce fails.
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

import com.tallafen.visitor.ui.fragment.account.ReportBugFragment;


import fragment.BaseMvpFragment;

public abstract class ReportBugHiltFragment extends BaseMvpFragment implements GeneratedComponentManager<Object> {
    
    /**
     * Host-context wrapper, created lazily and never reset in this class.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so that a thread skipping the lock still sees a fully constructed manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    /**
     * Holds the FragmentGetContextFix result; true means getContext keeps returning the wrapper
     * even when super.getContext() has gone null.
     */
    private boolean contextChecked = false;
    private final Object componentManagerLock = new Object();
    
    /**
     * Flipped before the component injects, so a nested or repeated call cannot inject a second
     * time.
     */
    private boolean injected = false;
    
    /**
     * Depends on super.getContext(), so callers run it after super.onAttach; once the wrapper is
     * set it returns immediately.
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
     * First check avoids locking once the manager exists; the second check inside the lock
     * prevents duplicate creation when two threads race.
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
     * Hook for substituting the manager; reached at most once through componentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    
    /**
     * Fails with a ClassCastException if the runtime type is not ReportBugFragment.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((ReportBugFragmentComponent) generatedComponent())
                    .inject(
                            (ReportBugFragment) UnsafeCasts.unsafeCast(this)
                    );
        }
    }
    
    @Override
    public Context getContext() {
        // Example: before onAttach super.getContext() is null and contextChecked is false, so null
        // is returned; after attach the wrapper comes back.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }
    
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory is given the framework default and returned in its stead.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper first, then injection; repeated attaches leave injection untouched.
        ensureComponentContext();
        injectOnce();
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The returned inflater is a clone bound to a FragmentComponentManager wrapper, so views
        // inflated for this fragment use that context.
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        Context context = FragmentComponentManager.createContextWrapper(baseLayoutInflater, this);
        return baseLayoutInflater.cloneInContext(context);
    }
    
    @Override
    public void onAttach(Activity activity) {
        // The check after this call throws when an existing wrapper belongs to an activity other
        // than the one now attaching.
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

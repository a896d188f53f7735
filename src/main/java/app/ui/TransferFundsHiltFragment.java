/*
 * Hilt-managed base for TransferFundsFragment: once attached, it obtains the generated component,
 * casts it to TransferFundsFragmentInjector and injects itself. The component comes from a
 * dagger.hilt.android.internal.FragmentComponentManager created lazily under a lock, while context
 * wrapping and the activity lookup use the static helpers of the imported
 * managers.FragmentComponentManager. getContext hands out one cached wrapper of the host context,
 * and the layout inflater is cloned onto a separate wrapper. Both onAttach overloads build the
 * wrapper, then inject once, guarded by a flag; the subclass must be a TransferFundsFragment.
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

import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment;

import fragment.BaseMvpFragment;

public abstract class TransferFundsHiltFragment extends BaseMvpFragment implements GeneratedComponentManager<Object> {
    
    /**
     * Host-context wrapper created on first demand and kept from then on.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked locking in componentManager never exposes a half-constructed
     * manager.
     */
    private volatile dagger.hilt.android.internal.FragmentComponentManager cachedComponentManager;
    /**
     * Taken from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper after super.getContext() turns null.
     */
    private boolean contextChecked = false;
    private final Object componentManagerLock = new Object();
    
    /**
     * Set before injecting, so a second attach or a re-entrant call cannot run injection again.
     */
    private boolean injected = false;
    
    /**
     * Relies on super.getContext(), so it is called after super.onAttach; when the wrapper already
     * exists it returns at once.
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
     * An unlocked fast path, then a second check under the lock, so concurrent first calls still
     * produce a single manager.
     */
    public final dagger.hilt.android.internal.FragmentComponentManager componentManager() {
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
     * Subclasses can override this to supply another manager; componentManager calls it at most
     * once.
     */
    protected dagger.hilt.android.internal.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.FragmentComponentManager(this);
    }
    
    /**
     * The cast to TransferFundsFragment throws at runtime if this instance is of another type.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((TransferFundsFragmentInjector) generatedComponent())
                    .inject(
                            (TransferFundsFragment) UnsafeCasts.unsafeCast(this)
                    );
        }
    }
    
    @Override
    public Context getContext() {
        // Example: before attach the host context is null and contextChecked is false, so null is
        // returned; after attach the cached wrapper is returned.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }
    
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory takes the framework default as input and is returned in place of
        // it.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Builds the wrapper, then injects; the injected flag makes repeated attach calls
        // harmless.
        ensureComponentContext();
        injectOnce();
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // The inflater is cloned onto a FragmentComponentManager wrapper so views inflated for
        // this fragment see that context instead of the bare host context.
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        Context context = FragmentComponentManager.createContextWrapper(baseLayoutInflater, this);
        return baseLayoutInflater.cloneInContext(context);
    }
    
    @Override
    public void onAttach(Activity activity) {
        // The check that follows throws when an existing wrapper points at an activity different
        // from the one now attaching.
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

/*
 * Hilt-managed base for PaymentMethodsFragment: on attach it wraps the host context, then has the
 * generated component, cast to PaymentMethodsFragmentInjector, inject this instance. The component
 * comes from a FragmentComponentManager created lazily under a lock and cached in a volatile
 * field. getContext and onGetLayoutInflater both hand out contexts produced by
 * FragmentComponentManager rather than the raw host context. The concrete subclass has to be a
 * PaymentMethodsFragment, because injection casts this to that type.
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

import com.tallafen.visitor.ui.fragment.account.PaymentMethodsFragment;


import fragment.BaseMvpFragment;

public abstract class PaymentMethodsHiltFragment extends BaseMvpFragment implements GeneratedComponentManager<Object> {
    
    /**
     * Built from super.getContext() on first demand and kept afterwards; null before attach.
     */
    private ContextWrapper componentContext;
    /**
     * Read without the lock on the fast path, so it must stay volatile for the double-checked
     * pattern to publish a complete object.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    /**
     * Captured from FragmentGetContextFix when the wrapper is built; while true, getContext
     * returns the wrapper even once the fragment is detached.
     */
    private boolean contextChecked = false;
    private final Object componentManagerLock = new Object();
    
    /**
     * Guards injectOnce; it flips to true before injecting, so repeated attach calls inject only
     * once.
     */
    private boolean injected = false;
    
    /**
     * Must follow super.onAttach, since a null host context at this point would be wrapped as is;
     * the null check makes later calls no-ops.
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
     * Example: two threads both see null, one enters the lock and creates the manager, and the
     * other then finds it set on its second check and reuses it.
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
     * Subclasses may override this to supply another manager; componentManager invokes it at most
     * once.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    
    /**
     * A ClassCastException results if this instance is not actually a PaymentMethodsFragment.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((PaymentMethodsFragmentInjector) generatedComponent())
                    .inject(
                            (PaymentMethodsFragment) UnsafeCasts.unsafeCast(this)
                    );
        }
    }
    
    @Override
    public Context getContext() {
        // Returns null only when the host context is null and contextChecked is false; in every
        // other case it returns the lazily built wrapper.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }
    
    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory receives the framework default and is returned instead of it.
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper before injection; injectOnce keeps a second attach from injecting twice.
        ensureComponentContext();
        injectOnce();
    }
    
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Cloning the inflater onto a FragmentComponentManager wrapper gives views inflated for
        // this fragment that context instead of the bare host context.
        LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        Context context = FragmentComponentManager.createContextWrapper(baseLayoutInflater, this);
        return baseLayoutInflater.cloneInContext(context);
    }
    
    @Override
    public void onAttach(Activity activity) {
        // The following check rejects an attach to a different activity once a wrapper already
        // exists, throwing with the message shown.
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

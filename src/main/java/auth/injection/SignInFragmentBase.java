/*
 * Wires the sign-in fragment into dependency injection. On attach it wraps the host context once
 * and injects the fragment once through SignInComponent, taken from a FragmentComponentManager
 * built lazily under a lock. getContext and the layout inflater hand out the wrapped context, so
 * attach must come first, and a second attach must use the same activity.
 */
package auth.injection;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.tallafen.visitor.ui.fragment.auth.SignInFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for {@link SignInFragment}: wraps the context and injects the fragment once it is attached.
 */
public abstract class SignInFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {

    private final Object componentLock = new Object();
    /**
     * Holds the get-context fix flag read when the wrapper is built; if true, getContext keeps
     * returning the wrapper after super.getContext() turns null.
     */
    private boolean contextAttached;
    /**
     * Both onAttach overloads call inject; this flag limits injection to one run per instance.
     */
    private boolean injected = false;
    private ContextWrapper baseContext;

    private volatile FragmentComponentManager componentManager;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    // Creates the wrapped context only once.
    private void injectIfNeeded() {
        if (this.baseContext == null) {
            this.baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextAttached = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        // Before the first attach both values are unset, so null is returned and no wrapper is
        // built.
        if (super.getContext() == null && contextAttached == false) {
            return null;
        }
        injectIfNeeded();
        return baseContext;
    }

    public final FragmentComponentManager getComponentManager() {
        // The lock is taken only while the manager is unset; the inner check stops two threads
        // from each creating one.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here see a wrapper around the inflater's context rather than the plain
        // one.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (injected == false) {
            injected = true;
            ((SignInComponent) generatedComponent()).inject((SignInFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // An existing wrapper must belong to the activity now attaching; reattaching to another
        // activity fails this check.
        Preconditions.checkState(
                baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        injectIfNeeded();
        inject();
    }

}

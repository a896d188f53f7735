package auth.injection;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.tallafen.visitor.ui.fragment.auth.VerifyCodeFragment;

import ge.g_2;

import je.e_2;

/**
 * Hilt base for {@link VerifyCodeFragment}: wraps the context and injects the fragment once it is attached.
 */
public abstract class VerifyCodeFragmentBase extends BaseFragment implements je.c_2 {

    private final Object componentLock = new Object();
    private boolean contextAttached;
    private boolean injected = false;
    private ContextWrapper baseContext;

    /**
     * Volatile so the double-checked read in getComponentManager sees a fully built instance.
     */
    private volatile g_2 componentManager;

    @Override
    public final Object U0() {
        return getComponentManager().U0();
    }

    // Creates the wrapped context only once.
    private void injectIfNeeded() {
        if (this.baseContext == null) {
            this.baseContext = g_2.b(super.getContext(), this);
            // Recorded with the wrapper; when true, getContext keeps returning the wrapper even
            // once super.getContext() is null.
            this.contextAttached = ce.a_2.a(super.getContext());
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return fe.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && contextAttached == false) {
            return null;
        }
        injectIfNeeded();
        return baseContext;
    }

    public final g_2 getComponentManager() {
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
        // Super must run first: injectIfNeeded wraps super.getContext(), which is null before
        // attach.
        super.onAttach(context);
        injectIfNeeded();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    protected void inject() {
        if (injected == false) {
            // Set before injecting, so the other onAttach overload and any later call skip
            // injection.
            injected = true;
            ((VerifyCodeComponent) U0()).inject((VerifyCodeFragment) e_2.a(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach because no wrapper exists yet; a later attach must bring the same
        // activity.
        je.d_2.d(
                baseContext == null || g_2.d(baseContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");
        injectIfNeeded();
        inject();
    }

}

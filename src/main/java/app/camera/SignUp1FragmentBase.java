package app.camera;

import app.inmate.view.BaseView;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tallafen.visitor.ui.fragment.account.BaseEditPhotosFragment;
import com.tallafen.visitor.ui.fragment.register.SignUp1Fragment;

import ge.g_2;

import je.c_2;
import je.d_2;
import je.e_2;

/**
 * Base for SignUp1Fragment, generic over its view type. Injection runs once, from whichever
 * onAttach overload is called first.
 */
public abstract class SignUp1FragmentBase<View extends BaseView> extends BaseEditPhotosFragment<View> implements c_2 {
  private ContextWrapper contextWrapper;

  // Set once the fragment has been injected, so injection runs only once.
  private boolean injected;

  // When set, getContext() returns the wrapper even while the base context is missing.
  private boolean hasBaseContext;

  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a failed inject is not retried.
      injected = true;
      SignUp1Injector fragmentComponent = (SignUp1Injector) U0();

      SignUp1Fragment signUp1Fragment = (SignUp1Fragment) e_2.a(this);

      fragmentComponent.inject(signUp1Fragment);
    }
  }

  @Override
  public final Object U0() {
    return getComponentManager().U0();
  }

  /**
   * The wrapper and flag are taken from the first context seen and kept after that.
   */
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasBaseContext = ce.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while the base context is missing, unless the flag was set when the wrapper was
    // made.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return fe.a_2.b(
        this, super.getDefaultViewModelProviderFactory());
  }


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);

    return layoutInflater.cloneInContext(
        g_2.c(
            layoutInflater,
            this
        )
    );
  }

  public final g_2 getComponentManager() {
    // Double-checked locking. The volatile field lets other threads see the finished manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager; subclasses may override it.
   */
  protected g_2 createComponentManager() {
    // This runs under the lock while the field is still null. An override that calls
    // getComponentManager or U0 recurses without end.
    return new g_2(this);
  }


  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be re-attached to a different activity.
    ContextWrapper wrapper = contextWrapper;
    // Reads the wrapper before ensureContextWrapper, so the first attach always passes.
    d_2.d(
        wrapper == null
            || g_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}

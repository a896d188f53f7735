package app.camera;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.tallafen.visitor.ui.fragment.register.DocumentCropFragment;

import ge.g_2;

import je.c_2;
import je.d_2;
import je.e_2;

/**
 * Base for DocumentCropFragment. Injection runs once, from whichever onAttach overload is called
 * first.
 */
public abstract class DocumentCropFragmentBase extends BaseFragment implements c_2 {
  private ContextWrapper contextWrapper;

  // Set once the fragment has been injected, so injection runs only once.
  private boolean injected;

  // When set, getContext() returns the wrapper even while the base context is missing.
  private boolean hasBaseContext;

  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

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

  /**
   * Creates the component manager; subclasses may override it.
   */
  protected g_2 createComponentManager() {
    // This runs under the lock while the field is still null. An override that calls
    // getComponentManager or U0 recurses without end.
    return new g_2(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before injecting, so a failed inject is not retried.
      injected = true;
      DocumentCropInjector fragmentComponent = (DocumentCropInjector) U0();

      DocumentCropFragment documentCropFragment = (DocumentCropFragment) e_2.a(this);

      fragmentComponent.inject(documentCropFragment);
    }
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

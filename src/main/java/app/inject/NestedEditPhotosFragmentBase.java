package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.inmate.view.BaseView;

import com.tallafen.visitor.ui.fragment.account.BaseEditPhotosFragment;
import com.tallafen.visitor.ui.fragment.account.NestedEditPhotosFragment;

import ge.g_2;

import je.c_2;
import je.d_2;
import je.e_2;

/**
 * View is only passed through to BaseEditPhotosFragment; nothing in this class reads it.
 */
public abstract class NestedEditPhotosFragmentBase<View extends BaseView> extends BaseEditPhotosFragment<View> implements c_2 {
  private ContextWrapper componentContext;

  private boolean contextCreated;

  @Override
  public final Object U0() {
    return getComponentManager().U0();
  }

  /**
   *
   * Returns the component manager for creating the component
   */
  public final g_2 getComponentManager() {
    // Second null check under the lock keeps two threads from each creating a manager; volatile
    // makes the stored one visible.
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
   *
   * Creates a new component manager to retrieve the Fragment's generated component.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  private void initContext() {
    // The wrapper is built once from the first base context and never replaced.
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      contextCreated = ce.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // A fragment that was never given a context yields null rather than a wrapper around nothing.
    if (super.getContext() == null && !contextCreated) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return fe.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // initContext runs first so the wrapper exists before injection starts.
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Flag flips first; if the injector throws, injection is not retried on a later attach.
      injected = true;
      ((NestedEditPhotosInjector) U0())
          .injectNestedEditPhotosFragment((NestedEditPhotosFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    d_2.d(
        componentContext == null
            || g_2.d(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  private volatile g_2 componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;
}

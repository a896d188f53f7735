package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.tallafen.visitor.ui.fragment.account.TestVideoFragment;

import ge.g_2;

import je.c_2;
import je.d_2;
import je.e_2;

public abstract class TestVideoFragmentBase extends BaseFragment implements c_2 {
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
    // Locked recheck on a volatile field: createComponentManager is called at most once per
    // fragment.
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
    // First call fixes the wrapper; later base contexts never replace it.
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      contextCreated = ce.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Without a base context and with contextCreated false, callers get null instead of a wrapper.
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
    // Wrapper first, then injection, so the context exists before the injector runs.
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
      // Whichever onAttach overload runs first injects; the flag makes the other a no-op.
      injected = true;
      ((TestVideoInjector) U0())
          .injectTestVideoFragment((TestVideoFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment held across activities trips this check when the new activity differs.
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

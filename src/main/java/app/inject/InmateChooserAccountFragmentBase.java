package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment;

import ge.g_2;

import je.c_2;
import je.d_2;
import je.e_2;

public abstract class InmateChooserAccountFragmentBase extends BaseFragment implements c_2 {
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
    // Checked again under the lock and stored in a volatile field, so createComponentManager runs
    // at most once per fragment.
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
    // Only the first call builds the wrapper; later calls keep it even if the base context
    // changes.
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      contextCreated = ce.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null only before a wrapper exists; once contextCreated is true the cached wrapper is
    // returned even with no base context.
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
      // Set before injecting, so the other onAttach overload or a throwing injector never injects
      // twice.
      injected = true;
      ((InmateChooserAccountInjector) U0())
          .injectInmateChooserAccountFragment((InmateChooserAccountFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Re-attach passes only with no wrapper yet or one whose g_2.d is this activity.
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

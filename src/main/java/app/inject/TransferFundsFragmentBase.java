package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment;

import ge.g_2;

import je.c_2;
import je.d_2;
import je.e_2;

public abstract class TransferFundsFragmentBase extends BaseFragment implements c_2 {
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
    // Created once under componentLock and published through the volatile field to other threads.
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
    // Built from the first base context; contextCreated comes from that same context.
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      contextCreated = ce.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null only when no base context exists and no wrapper was created.
    if (super.getContext() == null && !contextCreated) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory via fe.a_2.b instead of returning it directly.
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
      // Set first; a failing TransferFundsFragmentComponent call is not repeated on a later
      // attach.
      injected = true;
      ((TransferFundsFragmentComponent) U0())
          .injectTransferFundsFragment((TransferFundsFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes only when no wrapper exists yet or the held one maps to this activity.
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

/*
 * Base for TransferFundsFragment that lazily builds its injection component and injects the
 * fragment once when it attaches. Either onAttach overload calls initContext, which wraps the host
 * context through FragmentComponentManager, and then injectIfNeeded, which casts
 * generatedComponent() to TransferFundsFragmentComponent and calls its
 * injectTransferFundsFragment. getContext returns the wrapper, and onGetLayoutInflater clones the
 * inflater around a wrapper of its own. Whatever generatedComponent() returns must implement
 * TransferFundsFragmentComponent, or the first attach throws ClassCastException.
 */
package app.inject;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.tallafen.visitor.ui.fragment.account.TransferFundsFragment;

public abstract class TransferFundsFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  private boolean contextCreated;

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   *
   * Returns the component manager for creating the component
   */
  public final FragmentComponentManager getComponentManager() {
    // Double-checked locking on a volatile field: the lock is taken only while the manager is
    // still null, and only one manager is ever stored.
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
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  private void initContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Fixed at the first wrap; getContext consults it once super.getContext() returns null
      // again.
      contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Example: before attach, or after a detach with the flag false, this yields null; after a
    // detach with the flag true, it yields the earlier wrapper.
    if (super.getContext() == null && !contextCreated) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the superclass factory via DefaultViewModelFactories.getFragmentFactory instead of returning it directly.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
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
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNeeded() {
    // The flag is set before calling the component, so injection happens only once per instance.
    if (!injected) {
      injected = true;
      ((TransferFundsFragmentComponent) generatedComponent())
          .injectTransferFundsFragment((TransferFundsFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A repeated attach must target the activity the existing wrapper resolves to; a first attach,
    // with no wrapper, always passes.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;
}

/*
 * Base for InmateChooserAccountFragment that builds its injection component lazily and injects the
 * fragment once during attach. Both onAttach overloads first call initContext, which wraps the
 * host context through FragmentComponentManager, then injectIfNeeded, which casts
 * generatedComponent() to InmateChooserAccountInjector and calls inject. getContext and
 * onGetLayoutInflater hand out wrapped contexts instead of the raw host one. The manager is
 * created once under a lock, while the wrapper and the injected flag are plain fields set during
 * attach.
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

import com.tallafen.visitor.ui.fragment.account.InmateChooserAccountFragment;

public abstract class InmateChooserAccountFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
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
    // Double-checked locking: the volatile read skips the lock once the manager exists, and the
    // second check stops two racing threads from each creating one.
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
      // Recorded only with the first wrapper; getContext reads it to decide whether the wrapper is
      // still returned once the host context is gone.
      contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before any attach, both values are unset, so this returns null. After a detach
    // super.getContext() is null again: a true contextCreated keeps returning the old wrapper, and
    // a false one gives null.
    if (super.getContext() == null && !contextCreated) {
      return null;
    }
    initContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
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
    // The flag is raised before injecting, so if both onAttach overloads run for one attach, the
    // second call does nothing.
    if (!injected) {
      injected = true;
      ((InmateChooserAccountInjector) generatedComponent())
          .inject((InmateChooserAccountFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Re-attach passes only with no wrapper yet or one whose FragmentComponentManager.findActivity is this activity.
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

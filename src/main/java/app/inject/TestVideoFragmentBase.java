/*
 * Base for TestVideoFragment that lazily creates its injection component and injects the fragment
 * once per instance on attach. onAttach, in both forms, runs initContext to wrap the host context
 * via FragmentComponentManager, then injectIfNeeded, which casts generatedComponent() to
 * TestVideoInjector and calls injectTestVideoFragment. getContext and onGetLayoutInflater expose
 * wrapped contexts rather than the raw host context. The manager comes from
 * createComponentManager, which subclasses may override, and it is stored once under
 * componentLock.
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

import com.tallafen.visitor.ui.fragment.account.TestVideoFragment;

public abstract class TestVideoFragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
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
    // The first null check avoids locking on later calls; the second, inside the lock, keeps a
    // single manager when threads race.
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
      // Captured only with the first wrapper, then used by getContext once the host context is
      // null.
      contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Unattached, with the flag false, this returns null; otherwise it lazily creates the wrapper
    // and returns it.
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
    // Views inflated through this clone see a wrapper built by
    // FragmentComponentManager.createContextWrapper, not the inflater's context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void injectIfNeeded() {
    // Checking and then setting injected limits injection to one run, even when both onAttach
    // overloads fire.
    if (!injected) {
      injected = true;
      ((TestVideoInjector) generatedComponent())
          .injectTestVideoFragment((TestVideoFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails with this message when an existing wrapper points at an activity other than the one
    // attaching now.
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

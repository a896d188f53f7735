/*
 * Base for NestedEditPhotosFragment, generic in the View type it passes on to
 * BaseEditPhotosFragment, that lazily builds an injection component and injects once per instance.
 * Either onAttach overload runs initContext to create the FragmentComponentManager context
 * wrapper, then injectIfNeeded, which casts generatedComponent() to NestedEditPhotosInjector and
 * calls injectNestedEditPhotosFragment. getContext returns that wrapper, and onGetLayoutInflater
 * gives inflated views a wrapper of their own. initContext must run before getContext can return
 * anything but null.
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

import app.inmate.view.BaseView;

import com.tallafen.visitor.ui.fragment.account.BaseEditPhotosFragment;
import com.tallafen.visitor.ui.fragment.account.NestedEditPhotosFragment;

public abstract class NestedEditPhotosFragmentBase<View extends BaseView> extends BaseEditPhotosFragment<View> implements GeneratedComponentManager<Object> {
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
    // The lock is taken only while the manager is still null; the inner recheck means only one
    // thread's createComponentManager result is stored.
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
      // The flag is computed once, from the host context present at the first wrap, and is never
      // reset afterwards.
      contextCreated = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null only when there is no host context and the flag is false; otherwise it makes
    // sure the wrapper exists and returns it.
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
    // injected is set first, so a repeated attach, or both overloads firing, injects only once.
    if (!injected) {
      injected = true;
      ((NestedEditPhotosInjector) generatedComponent())
          .injectNestedEditPhotosFragment((NestedEditPhotosFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A first attach, with componentContext null, always passes; a later one fails with this
    // message if the existing wrapper resolves to a different activity than the one now attaching.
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

/*
 * Base activity that owns its Hilt component and injects BaseActivity fields. The constructor
 * registers a listener so injectIfNeeded() runs when the activity's context becomes available. It
 * gets the component through getComponentManager(), which creates the manager once under a lock.
 * The same manager is returned to Hilt's fragment managers, and the default view-model factory
 * hands super's factory to Hilt as its fallback.
 */
package com.tallafen.visitor.ui.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import moxy.MvpAppCompatActivity;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltBaseActivity extends MvpAppCompatActivity implements GeneratedComponentManager<Object>,
    GeneratedComponentManagerHolder {
  // Lazy initialized in getComponentManager()
  private volatile ActivityComponentManager componentManager;

  // Lock for singleton creation.
  private final Object componentManagerLock = new Object();

  /**
   * Unlocked one-shot flag, set on the first injectIfNeeded() call and never reset.
   */
  private boolean injected = false;

  HiltBaseActivity() {
    super();
    // Registered in the constructor so the listener exists before the context becomes available,
    // which is when injection runs.
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectIfNeeded();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // Volatile double-checked locking: after creation no lock is taken, and the inner check keeps
    // a second manager from being built by a racing thread.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager =
              createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /** What Hilt's fragment managers ask an activity for. */
  @Override
  public final GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so an injection that throws is skipped on later calls.
      injected = true;
      ((BaseActivityInjector) generatedComponent()).injectBaseActivity((BaseActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  /** Called by a fragment that ends its loading; activities that show a loading dialog override this. */
  public void dismissLoading() {
  }

  /** Called when one of the activity's fragments pauses. */
  public void onFragmentPaused() {
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Super's factory is passed as the fallback for view models the Hilt factory does not create.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

}

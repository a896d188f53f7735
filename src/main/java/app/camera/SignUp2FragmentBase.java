/*
 * Gives SignUp2Fragment Hilt wiring: getContext() and the layout inflater return wrappers tied to
 * its component, and view models come from a factory that can reach that component. A lazily made
 * component manager backs generatedComponent() and injection. Attaching creates the context
 * wrapper, checks the host activity, then injects once.
 */
package app.camera;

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

import com.tallafen.visitor.ui.fragment.register.SignUp2Fragment;

public abstract class SignUp2FragmentBase extends BaseFragment implements GeneratedComponentManager<Object> {
  /**
   * Created once, on first attach or first getContext() with a base context, and reused
   * afterwards.
   */
  private ContextWrapper contextWrapper;

  // Set once the fragment has been injected, so injection runs only once.
  private boolean injected;

  // When set, getContext() returns the wrapper even while the base context is missing.
  private boolean hasBaseContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Private lock object, so outside code cannot hold the monitor guarding manager creation.
   */
  private final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    // Goes through getComponentManager(), so the first call also creates the manager.
    return getComponentManager().generatedComponent();
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Until the wrapper exists the flag is false, so a fragment with no base context returns null.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps rather than replaces the default factory, so ordinary view models are still made.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  public final FragmentComponentManager getComponentManager() {
    // Outer test skips the lock once set; inner test keeps two racing threads to one manager.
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
    // Guarded calls, so they do nothing if onAttach(Activity) already ran them inside
    // super.onAttach.
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);

    return layoutInflater.cloneInContext(
      FragmentComponentManager.createContextWrapper(
          layoutInflater,
          this
      )
    );
  }

  /**
   * Creates the component manager; subclasses may override it.
   */
  protected FragmentComponentManager createComponentManager() {
    // This runs under the lock while the field is still null. An override that calls
    // getComponentManager or generatedComponent() recurses without end.
    return new FragmentComponentManager(this);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Marked before injecting, so a re-entrant call returns instead of injecting twice.
      injected = true;
      SignUp2Injector fragmentComponent = (SignUp2Injector) generatedComponent();

      SignUp2Fragment signUp2Fragment = (SignUp2Fragment) UnsafeCasts.unsafeCast(this);

      fragmentComponent.inject(signUp2Fragment);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A fragment must not be re-attached to a different activity.
    ContextWrapper wrapper = contextWrapper;
    // Example: wrapper from activity A, attach to activity B; findActivity returns A and
    // IllegalStateException is thrown.
    Preconditions.checkState(
        wrapper == null
            || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    ensureContextWrapper();
    injectIfNeeded();
  }
}

/*
 * Base for the verify-method fragment that links it to its injection component. Attach wraps the
 * host context and then injects the fragment once, through the component cast to
 * VerifyMethodInjector. The component manager is built lazily and safely shared between threads.
 * getContext and the inflater hand out wrappers bound to this fragment, so lookups reach that
 * component.
 */
package app.ui.hilt;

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

import com.tallafen.visitor.ui.fragment.auth.VerifyMethodFragment;

import fragment.BaseMvpFragment;

public abstract class BaseVerifyMethodFragment extends BaseMvpFragment implements GeneratedComponentManager<Object> {
  private ContextWrapper componentContext;

  /**
   * Created at most once through double-checked locking on componentLock. Volatile publishes the
   * fully built manager to every thread that reads it.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean hasBaseContext;

  private boolean injected = false;

  private void initComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final FragmentComponentManager getComponentManager() {
    if (this.componentManager == null)
      synchronized (this.componentLock) {
        if (this.componentManager == null)
          this.componentManager = createComponentManager();
      }
    return this.componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * The component must implement VerifyMethodInjector and this object must be a
   * VerifyMethodFragment, or the casts throw ClassCastException.
   */
  protected void injectIfNeeded() {
    if (this.injected)
      return;
    // Set before injecting, so a second onAttach overload returns early and members are injected
    // only once.
    this.injected = true;
    ((VerifyMethodInjector)generatedComponent()).injectVerifyMethodFragment((VerifyMethodFragment)UnsafeCasts.unsafeCast(this));
  }

  @Override
  public Context getContext() {
    // Returns null before attach, or after detach when the FragmentGetContextFix flag is false.
    // When that flag is true, the previous wrapper keeps being returned.
    if (super.getContext() == null && !this.hasBaseContext)
      return null;
    initComponentContext();
    return this.componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result
            .cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment was already wrapped for a different activity, so a retained instance
    // cannot move to a new host.
    Preconditions.checkState((this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectIfNeeded();
  }
}

/*
 * Base fragment that brings Hilt into SignUp4Fragment: it wraps the host context, supplies a
 * Hilt-aware inflater and ViewModel factory, and on attach injects the fragment through a lazily
 * built FragmentComponentManager. ensureContext must run before injectFragment, and a flag stops
 * the two onAttach overloads from injecting twice.
 */
package face.camera;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.tallafen.visitor.ui.fragment.register.SignUp4Fragment;

import fragment.BaseMvpFragment;

/**
 * 生成基础Hilt Fragment
 */
public abstract class HiltSignUp4Fragment extends BaseMvpFragment implements
    GeneratedComponentManager<Object> {
  /**
   * Built once by ensureContext and never reset here, so all later getContext calls return this
   * wrapper.
   */
  private ContextWrapper contextWrapper;
  /**
   * Copies the context-fix flag; when true, getContext still returns the wrapper after the host
   * context turns null.
   */
  private boolean contextInitialized;
  /**
   * 该类管理拾取Hilt类中的组件层次结构
   */
  private volatile FragmentComponentManager componentManager;
  private final Object componentLock = new Object();
  /**
   * Set before the injector runs, so repeated or re-entrant onAttach calls do not inject again.
   */
  private boolean injected = false;

  @Override
  public Context getContext() {
    // No host and an unset flag means return null, as an unattached fragment would.
    if (super.getContext() == null && !contextInitialized) {
      return null;
    }
    ensureContext();
    return contextWrapper;
  }

  private void ensureContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInitialized = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning makes views inflated for this fragment see the wrapped context, not the host's plain
    // context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this,super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    injectFragment();
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // Throws IllegalStateException when an existing wrapper was made for a different activity than
    // the one now attaching.
    Preconditions.checkState(
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
    );
    ensureContext();
    injectFragment();
  }

  /**
   * Casts the component to this fragment's injector; a component without that interface throws
   * ClassCastException.
   */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((SignUp4FragmentInjector) generatedComponent()).injectSignUp4Fragment(
          (SignUp4Fragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field keeps the lock-free read correct, and the second
    // check stops two threads from both creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
}

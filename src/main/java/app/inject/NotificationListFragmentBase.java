package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.tallafen.visitor.ui.fragment.account.NotificationListFragment;

import ge.g_2;

import je.c_2;
import je.d_2;
import je.e_2;

public abstract class NotificationListFragmentBase extends BaseFragment implements c_2 {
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
    // Double-checked creation: at most one manager per fragment, whichever thread gets there
    // first.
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
    // Keeps the first wrapper for the fragment's lifetime; later base contexts are ignored.
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      contextCreated = ce.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // After detach the base context is null, but a set contextCreated still returns the cached
    // wrapper.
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
    // Views inflated here get the context from g_2.c, not the inflater's own.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  protected void injectIfNeeded() {
    if (!injected) {
      // Both onAttach overloads land here; the flag limits injection to one call.
      injected = true;
      ((NotificationListInjector) U0())
          .injectNotificationListFragment((NotificationListFragment) e_2.a(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Attaching to a second, different activity fails this check with the message below.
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

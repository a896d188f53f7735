/*
 * Gives a register fragment a Hilt component and a context bound to it. Either onAttach overload
 * builds a context wrapper once, then injects the fragment through the FragmentComponentManager,
 * which is built on first use. getContext hands out that wrapper instead of the raw context.
 * onGetLayoutInflater clones the inflater around a wrapper so inflated views see the same
 * component. The injected flag makes the second onAttach call a no-op.
 */
package com.tallafen.visitor.ui.activity.register;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import register.FragmentInjector;

public abstract class CreateAccountFlowBase extends BaseRegisterFragment implements GeneratedComponentManager<Object> {

  private ContextWrapper componentContext;

  /**
   * Set from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
   * returning the wrapper after the superclass context becomes null.
   */
  private boolean hasParentContext;

  private boolean injected = false;

  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Built once, on first use, by the fragment's own component manager.
   */
  protected FragmentComponentManager componentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentLock) {
        // The second null check inside the lock stops two threads that both saw null from creating
        // two managers. The volatile field makes the finished manager visible to readers outside
        // the lock.
        if (this.componentManager == null) {
          this.componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return this.componentManager;
  }

  private void initComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When the fragment is not attached and the flag is false, this returns null rather than
    // building a wrapper around a null context.
    if (super.getContext() == null && !this.hasParentContext) {
      return null;
    }

    this.initComponentContext();
    return this.componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.initComponentContext();
    this.injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  protected void injectFragment() {
    if (!this.injected) {
      this.injected = true;
      ((FragmentInjector) generatedComponent()).inject(
          (CreateAccountFlowFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // A wrapper left from an earlier attach must resolve to this same activity, or the check fails
    // with the message below. A first attach passes because the wrapper is still null.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.initComponentContext();
    this.injectFragment();
  }
}

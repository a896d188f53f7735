/*
 * Adds component wiring to AddConnectionSignUpFragment. Either onAttach overload creates a context
 * wrapper around the host context, then injects the fragment, cast to AddConnectionFragment,
 * through the AddConnectionInjector taken from the generated component. getContext returns that
 * wrapper, and onGetLayoutInflater clones the inflater around another wrapper, so both code and
 * views in the fragment resolve against its component.
 */
package com.tallafen.visitor.ui.fragment.account;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.inject.AddConnectionInjector;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.tallafen.visitor.ui.fragment.register.AddConnectionSignUpFragment;

public abstract class AccountSignUpFragmentBase extends AddConnectionSignUpFragment {

  private ContextWrapper componentContext;

  /**
   * When true, getContext returns the wrapper even after detach instead of null.
   */
  private boolean hasParentContext;

  private boolean injected = false;

  private void ensureContextWrapper() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Read once, together with building the wrapper; later calls leave both fields unchanged.
      this.hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !this.hasParentContext) {
      return null;
    }

    this.ensureContextWrapper();
    return this.componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    this.ensureContextWrapper();
    this.injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle bundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
    // Each call builds a fresh wrapper around the inflater rather than reusing componentContext.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  /**
   * Both onAttach overloads may run, and the injected flag keeps injection to a single call.
   */
  @Override
  protected void injectIfNeeded() {
    if (!this.injected) {
      this.injected = true;
      ((AddConnectionInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(
          (AddConnectionFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // Passes on first attach; fails with the message below if the stored wrapper resolves to
    // another activity.
    Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    this.ensureContextWrapper();
    this.injectIfNeeded();
  }
}

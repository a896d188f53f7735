/*
 * Injects an IncomingCallActivity from the activity's generated component once its context becomes
 * available: the constructor registers a listener whose callback calls injectDependencies. The
 * injected flag lets the component's injectActivity run at most once per instance.
 */
package com.tallafen.visitor.ui.activity.incoming;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import com.tallafen.visitor.ui.activity.HiltBaseActivity;

import contextaware.OnContextAvailableListener;

public abstract class IncomingCallActivityBase extends HiltBaseActivity {

  private boolean injected = false;

  IncomingCallActivityBase() {
    this.addInjectListener();
  }

  private void addInjectListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {

      @Override
      public void onContextAvailable(Context context) {
        IncomingCallActivityBase.this.injectDependencies();
      }
    });
  }

  @Override
  protected void injectDependencies() {
    // The flag is set before injecting, so a repeat call, even one made during injection, does
    // nothing.
    if (!this.injected) {
      this.injected = true;
      ((IncomingCallInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity(
          (IncomingCallActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

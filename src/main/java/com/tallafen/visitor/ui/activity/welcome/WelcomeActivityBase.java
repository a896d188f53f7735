/*
 * Injects a WelcomeActivity once its context becomes available. The constructor registers an
 * androidx OnContextAvailableListener whose callback calls injectIfNeeded, which casts this
 * activity to GeneratedComponentManager and passes it to the component's injectWelcome.
 */
package com.tallafen.visitor.ui.activity.welcome;

import android.content.Context;

import com.tallafen.visitor.ui.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class WelcomeActivityBase extends BaseActivity {

  private boolean injected = false;

  WelcomeActivityBase() {
    this.addInjectListener();
  }

  private void addInjectListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {

      @Override
      public void onContextAvailable(Context context) {
        WelcomeActivityBase.this.injectIfNeeded();
      }
    });
  }

  @Override
  protected void injectIfNeeded() {
    // Set before the injectWelcome call, so later callbacks or direct calls skip injection.
    if (!this.injected) {
      this.injected = true;
      ((WelcomeInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWelcome(
          (WelcomeActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

package com.tallafen.visitor.ui.activity.welcome;

import android.content.Context;

import com.tallafen.visitor.ui.activity.HiltBaseActivity;

import components.Casts;
import components.ComponentManagerOwner;

import contextaware.OnContextAvailableListener;

/**
 * Base for the welcome activity; it injects dependencies when the activity first gets a context.
 */
public abstract class WelcomeActivityBase extends HiltBaseActivity {

  private boolean injected = false;

  WelcomeActivityBase() {
    this.addInjectListener();
  }

  private void addInjectListener() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {

      @Override
      public void onContextAvailable(Context context) {
        WelcomeActivityBase.this.injectDependencies();
      }
    });
  }

  @Override
  protected void injectDependencies() {
    // The flag turns repeat callbacks into no-ops, so injection runs at most once.
    if (!this.injected) {
      this.injected = true;
      ((WelcomeInjector) ((ComponentManagerOwner) Casts.unsafeCast(this)).generatedComponent()).injectWelcome(
          (WelcomeActivity) Casts.unsafeCast(this));
    }
  }
}

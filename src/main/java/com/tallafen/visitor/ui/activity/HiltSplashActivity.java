/*
 * Injects SplashActivity fields the first time the activity's context becomes available, through a
 * listener the constructor registers.
 */
package com.tallafen.visitor.ui.activity;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class HiltSplashActivity extends BaseActivity {
  /**
   * Guards only this class's injection; it is set before the injection call and never reset.
   */
  private boolean injected = false;

  HiltSplashActivity() {
    super();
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

  @Override
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((SplashActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSplashActivity((SplashActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

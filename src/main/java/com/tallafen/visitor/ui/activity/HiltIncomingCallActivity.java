/*
 * Injects IncomingCallActivity fields when the activity's context becomes available, using a
 * listener registered in the constructor and its own one-shot flag.
 */
package com.tallafen.visitor.ui.activity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class HiltIncomingCallActivity extends BaseActivity {
  /**
   * This subclass's own flag; it guards only the IncomingCallActivity injection.
   */
  private boolean injected = false;

  HiltIncomingCallActivity() {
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
      ((IncomingCallActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectIncomingCallActivity((IncomingCallActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}

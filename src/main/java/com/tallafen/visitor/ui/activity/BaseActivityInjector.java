/*
 * Declares the method the activity's component, once cast to this type, uses to inject a
 * BaseActivity.
 */
package com.tallafen.visitor.ui.activity;

public interface BaseActivityInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}

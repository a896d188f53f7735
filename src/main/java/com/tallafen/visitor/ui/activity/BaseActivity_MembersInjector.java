/*
 * Assigns the given Navigator directly to a BaseActivity's navigator field.
 */
package com.tallafen.visitor.ui.activity;

import navigation.Navigator;

public final class BaseActivity_MembersInjector {
  public static void injectDependency(BaseActivity instance, Navigator navigator) {
    instance.navigator = navigator;
  }
}

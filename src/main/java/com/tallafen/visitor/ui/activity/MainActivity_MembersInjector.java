/*
 * Static setters that write a MainPresenter and a ScreenEventBus straight into MainActivity's
 * mainPresenter and screenEventBus fields.
 */
package com.tallafen.visitor.ui.activity;

import com.tallafen.visitor.presentation.presenter.MainPresenter;

import app.navigation.screens.ScreenEventBus;

public final class MainActivity_MembersInjector {
  public static void injectMainPresenter(MainActivity instance, MainPresenter mainPresenter) {
    instance.mainPresenter = mainPresenter;
  }

  /**
   * Despite its generic name, this sets only screenEventBus.
   */
  public static void injectDependency(MainActivity instance, ScreenEventBus screenEventBus) {
    instance.screenEventBus = screenEventBus;
  }
}

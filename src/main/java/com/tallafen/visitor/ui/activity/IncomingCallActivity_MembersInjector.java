package com.tallafen.visitor.ui.activity;

import pusher.PusherHolder;

import app.navigation.screens.ResultRouter;

/**
 * Writes callController and resultRouter directly, so both must stay visible to this package.
 */
public final class IncomingCallActivity_MembersInjector {
  public static void injectFirstDependency(IncomingCallActivity instance, PusherHolder callController) {
    instance.callController = callController;
  }

  public static void injectSecondDependency(IncomingCallActivity instance, ResultRouter router) {
    instance.resultRouter = router;
  }
}

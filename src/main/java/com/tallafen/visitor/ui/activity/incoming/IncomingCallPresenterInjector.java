/*
 * Static helper that stores the given ResultRouter in the activity's router field, replacing any
 * earlier value.
 */
package com.tallafen.visitor.ui.activity.incoming;

import app.nav.screen.ResultRouter;

public final class IncomingCallPresenterInjector {

    public static void injectPresenter(
        IncomingCallActivity activity,
        ResultRouter resultRouter) {
        activity.router = resultRouter;
    }
}

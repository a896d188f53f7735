/*
 * Static helper that assigns the given WelcomePresenter to the activity's presenter field.
 */
package com.tallafen.visitor.ui.activity.welcome;

public final class WelcomeInjections {

    public static void injectPresenter(
        WelcomeActivity activity,
        WelcomePresenter presenter) {
        activity.presenter = presenter;
    }
}

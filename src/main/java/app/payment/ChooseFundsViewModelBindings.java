/*
 * Static setter storing the given navigator in a HeartbeatRepository's router field, replacing any
 * earlier value.
 */
package app.payment;

import app.navigation.screens.AppNavigator;

public final class ChooseFundsViewModelBindings {
    public static void injectRouter(HeartbeatRepository heartbeatRepository, AppNavigator appNavigator) {
        heartbeatRepository.router = appNavigator;
    }
}

/*
 * Static setters, each writing one dependency straight into a field of the given
 * PayNearMeViewerFragment: the fragment configuration, the cookie interceptor kept as manager, and
 * the navigator kept as router. Each call simply overwrites its field, so calling again replaces
 * the earlier value.
 */
package app.payment;

import config.FragmentConfiguration;

import network.CookieInterceptor;

import app.navigation.screens.AppNavigator;

public final class ChooseFundsBindings {
    public static void injectConfiguration(PayNearMeViewerFragment payNearMeViewerFragment, FragmentConfiguration fragmentConfiguration) {
        payNearMeViewerFragment.configuration = fragmentConfiguration;
    }

    public static void injectManager(PayNearMeViewerFragment payNearMeViewerFragment, CookieInterceptor cookieInterceptor) {
        payNearMeViewerFragment.manager = cookieInterceptor;
    }

    public static void injectRouter(PayNearMeViewerFragment payNearMeViewerFragment, AppNavigator appNavigator) {
        payNearMeViewerFragment.router = appNavigator;
    }
}

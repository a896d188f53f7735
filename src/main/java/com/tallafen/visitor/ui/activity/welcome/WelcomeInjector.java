/*
 * Contract a component implements to inject a WelcomeActivity's dependencies.
 */
package com.tallafen.visitor.ui.activity.welcome;

public interface WelcomeInjector {

    void injectWelcome(
        WelcomeActivity activity);
}

/*
 * Contract a component implements to inject an IncomingCallActivity's dependencies.
 */
package com.tallafen.visitor.ui.activity.incoming;

public interface IncomingCallInjector {

    void injectActivity(
        IncomingCallActivity activity);
}

package com.tallafen.visitor.ui.activity.auth;

/**
 * LoginActivityBase casts the result of generatedComponent() to this type before injecting.
 */
public interface LoginActivityInjector {
    void injectActivity(LoginActivity activity);
}

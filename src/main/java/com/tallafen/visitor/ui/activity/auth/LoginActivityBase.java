/*
 * Extends BaseActivity with one more context-available listener that injects the concrete
 * LoginActivity a single time. It obtains the component by casting this to
 * GeneratedComponentManager and hands it over as a LoginActivityInjector.
 */
package com.tallafen.visitor.ui.activity.auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.tallafen.visitor.ui.activity.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class LoginActivityBase extends BaseActivity {
    private boolean injected = false;

    /** Registers injection callback for context availability.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(
            new OnContextAvailableListener() {
            	
                @Override
                public void onContextAvailable(Context context) {
                    injectIfNeeded();
                }
            });
    }
    
	/**
	 * This override replaces the BaseActivity version for every caller and keeps its own flag;
	 * since the flag flips before injecting, an exception from the injector means no later
	 * attempt.
	 */
	@Override
	protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((LoginActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectActivity((LoginActivity) UnsafeCasts.unsafeCast(this));
        }
    }


    LoginActivityBase() {
        registerContextListener();
    }
}

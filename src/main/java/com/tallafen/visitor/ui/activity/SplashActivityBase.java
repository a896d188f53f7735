/*
 * Adds its own context-available listener on top of HiltBaseActivity that injects the concrete
 * SplashActivity once. It reads the component through a GeneratedComponentManagerHolder cast of
 * this and then casts that component to SplashActivityInjector.
 */
package com.tallafen.visitor.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SplashActivityBase extends HiltBaseActivity {
    private boolean injected = false;

    /** Registers injection callback for context availability.
     */
    private void registerContextListener() {
        addOnContextAvailableListener(
            new OnContextAvailableListener() {
            	
                @Override
                public void onContextAvailable(Context context) {
                    injectActivity();
                }
            });
    }
    
	/**
	 * As an override, every call to injectActivity on this object, a parent's included, runs this
	 * version and its private flag; setting the flag before the call means a throwing injection
	 * stays skipped afterwards.
	 */
	@Override
	protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((SplashActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectSplashActivity((SplashActivity) UnsafeCasts.unsafeCast(this));
        }
    }


    SplashActivityBase() {
        registerContextListener();
    }
}

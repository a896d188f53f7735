/*
 * Adds its own context-available listener on top of HiltBaseActivity that injects the concrete
 * MainActivity once. It casts this to GeneratedComponentManager to get the component, then casts
 * that component to MainActivityInjector.
 */
package com.tallafen.visitor.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MainActivityBase extends HiltBaseActivity {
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
	 * Because this overrides the parent method, any call to injectIfNeeded, a parent's included,
	 * runs this version with its own flag; the flag is set first, so a failed injection is not
	 * retried.
	 */
	@Override
	protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            ((MainActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
        }
    }


    MainActivityBase() {
        registerContextListener();
    }
}

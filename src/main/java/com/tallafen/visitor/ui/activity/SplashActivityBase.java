package com.tallafen.visitor.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Both the base listener and this one call the override below, and the private flag turns the
 * second call into a no-op.
 */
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
    
	@Override
	protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((SplashActivityInjector) ((je.c_2) je.e_2.a(this)).U0())
                .injectSplashActivity((SplashActivity) je.e_2.a(this));
        }
    }


    SplashActivityBase() {
        registerContextListener();
    }
}

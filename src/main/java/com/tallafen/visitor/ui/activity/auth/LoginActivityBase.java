package com.tallafen.visitor.ui.activity.auth;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.tallafen.visitor.ui.activity.HiltBaseActivity;

/**
 * The listeners from the base constructor and from this one both reach the override below, and the
 * private flag makes the second call a no-op.
 */
public abstract class LoginActivityBase extends HiltBaseActivity {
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
            ((LoginActivityInjector) ((je.c_2) je.e_2.a(this)).U0())
                .injectActivity((LoginActivity) je.e_2.a(this));
        }
    }


    LoginActivityBase() {
        registerContextListener();
    }
}

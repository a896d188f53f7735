package com.tallafen.visitor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import moxy.MvpAppCompatActivity;

/**
 * Creates the component manager lazily. Injection runs from a context-available listener
 * registered in the constructor, so it happens during onCreate.
 */
public abstract class InjectedBaseActivity extends MvpAppCompatActivity
        implements je.c_2 {
    private final Object componentLock = new Object();
    private volatile ge.a_2 componentManager;
    private boolean injected = false;

    private ge.h_2 viewModelHolder;


    // Hands the view-model creation extras to the holder when the application provides components.
    private void injectIfNeeded() {
        if (getApplication() instanceof je.b_2) {
            viewModelHolder = getComponentManager().b();
            // Creation extras are handed over only while viewModelHolder.b() is true.
            if (viewModelHolder.b()) viewModelHolder.c(getDefaultViewModelCreationExtras());
        }
    }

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
	 * Subclasses override this, so the listener registered here runs their version. The flag is
	 * set before injecting, so a throw is not retried.
	 */
	protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((BaseActivityInjector) this.U0())
                .injectActivity((HiltBaseActivity) je.e_2.a(this));
        }
    }

    
    @Override
    public final Object U0() {
        return getComponentManager().U0();
    }


    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return fe.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public final ge.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    protected ge.a_2 createComponentManager() {
      return new ge.a_2(this);
    }

    /**
     * super.onCreate dispatches context availability, so injection has already run before the
     * holder setup below.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // viewModelHolder stays null when the application is not a je.b_2.
        if (this.viewModelHolder != null) {
            viewModelHolder.a();
        }
    }
    
    /**
     * The listener is registered in the constructor so it exists before onCreate dispatches
     * context availability.
     */
    InjectedBaseActivity() {
        registerContextListener();
    }
}

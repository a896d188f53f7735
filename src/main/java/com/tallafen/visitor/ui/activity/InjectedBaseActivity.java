/*
 * Base activity that ties dependency injection to the activity lifecycle. The constructor
 * registers a context-available listener that calls injectActivity, which injects once using a
 * component from a lazily created ActivityComponentManager. After super.onCreate, a
 * SavedStateHandleHolder is fetched and may receive creation extras. onDestroy clears it, and
 * view-model lookups use a factory wrapping the superclass default.
 */
package com.tallafen.visitor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import moxy.MvpAppCompatActivity;

public abstract class InjectedBaseActivity extends MvpAppCompatActivity
        implements GeneratedComponentManagerHolder {
    private final Object componentLock = new Object();
    private volatile ActivityComponentManager componentManager;
    private boolean injected = false;

    /**
     * Assigned in onCreate and cleared, not set back to null, in onDestroy.
     */
    private SavedStateHandleHolder viewModelHolder;


    // Hands the view-model creation extras to the holder when the application provides components.
    private void injectIfNeeded() {
        if (getApplication() instanceof GeneratedComponentManager) {
            viewModelHolder = getComponentManager().b();
            // Creation extras are handed over only while viewModelHolder.isInvalid() is true.
            if (viewModelHolder.isInvalid()) viewModelHolder.setExtras(getDefaultViewModelCreationExtras());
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
	 * The flag is set before the component call, so a throwing injection is not retried; the
	 * explicit cast to HiltBaseActivity throws ClassCastException for any other concrete class.
	 */
	protected void injectActivity() {
        if (!injected) {
            injected = true;
            ((BaseActivityInjector) this.generatedComponent())
                .injectActivity((HiltBaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }


    /**
     * Passes the superclass factory to DefaultViewModelFactories.getActivityFactory, which returns
     * the factory used for this activity's view models.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * The volatile field lets unlocked reads see a finished manager, and the lock keeps concurrent
     * first calls from creating two.
     */
    public final ActivityComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }


    protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs after super.onCreate, so the holder is fetched only once the superclass has set up
        // the activity.
        injectIfNeeded();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // viewModelHolder stays null when the application is not a GeneratedComponentManager.
        if (this.viewModelHolder != null) {
            viewModelHolder.clear();
        }
    }
    
    InjectedBaseActivity() {
        // Registering in the constructor puts the listener in place before any lifecycle callback
        // can deliver the context.
        registerContextListener();
    }
}

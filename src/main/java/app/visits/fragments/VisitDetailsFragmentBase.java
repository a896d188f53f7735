/*
 * Base for the visit details fragment that hooks it into a Hilt generated component. Both onAttach
 * overloads build a context wrapper around the host context and then inject the fragment once. The
 * injection casts the generated component to VisitDetailsFragmentInjector. That component comes
 * from a FragmentComponentManager created lazily under a lock, and the same wrapper and component
 * serve getContext, the cloned layout inflater and the default ViewModel factory. Attaching again
 * to a different activity fails a state check.
 */
package app.visits.fragments;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;
import com.tallafen.visitor.ui.fragment.visits.VisitDetailsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class VisitDetailsFragmentBase extends BaseFragment
      implements GeneratedComponentManagerHolder {
   /**
    * Created on the first attach and then kept; getContext gives this out instead of the raw host
    * context.
    */
   private ContextWrapper contextWrapper;
   /**
    * Volatile so that the unsynchronized null check in componentManager sees a fully assigned
    * manager.
    */
   private volatile FragmentComponentManager componentManagerInstance;
   private final Object componentManagerLock;
   /**
    * Prevents a second injection when both onAttach overloads run.
    */
   private boolean injected;
   /**
    * Holds the FragmentGetContextFix result; when it is true, getContext returns the cached
    * wrapper even without a host context.
    */
   private boolean parentContextChecked;

   /**
    * Sets up the lock and clears the injected flag; no other state exists until the fragment
    * attaches.
    */
   public VisitDetailsFragmentBase() {
      this.componentManagerLock = new Object();
      this.injected = false;
   }

   /**
    * Only the first call with a null wrapper builds anything, so a later attach cannot swap in a
    * new wrapper.
    */
   private void initContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(
               super.getContext(),
               this
         );
         this.parentContextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(
               super.getContext()
         );
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      // With no host context and the flag unset, there is no wrapper to offer yet.
      if (super.getContext() == null && !this.parentContextChecked) {
         return null;
      } else {
         this.initContextWrapper();
         return this.contextWrapper;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * Double-checked locking, so createComponentManager is called at most once, even under
    * concurrent first calls.
    */
   public final FragmentComponentManager componentManager() {
      if (this.componentManagerInstance == null) {
         synchronized (componentManagerLock) {
            if (this.componentManagerInstance == null) {
               this.componentManagerInstance = this.createComponentManager();
            }
         }
      }
      return this.componentManagerInstance;
   }

   @Override
   public void onAttach(Context context) {
      // super.onAttach must come first so that super.getContext() is non-null while the wrapper is
      // created.
      super.onAttach(context);
      this.initContextWrapper();
      inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle bundle) {
      LayoutInflater inflater = super.onGetLayoutInflater(bundle);
      // The clone is given a wrapped context so inflated views can reach this fragment's
      // component.
      return inflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(inflater, this));
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         // Set before the injector is called, so a nested inject call is a no-op.
         this.injected = true;
         ((VisitDetailsFragmentInjector) this.generatedComponent())
                 .injectVisitDetailsFragment((VisitDetailsFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      // Holds when no wrapper exists yet, or when the existing wrapper belongs to the same
      // activity.
      boolean isOwned = wrapper == null ||
              FragmentComponentManager.findActivity(wrapper) == activity;
      Preconditions.checkState(isOwned,
              "onAttach called multiple times with different Context! "
                      + "Hilt Fragments should not be retained.");

      this.initContextWrapper();
      this.inject();
   }

}

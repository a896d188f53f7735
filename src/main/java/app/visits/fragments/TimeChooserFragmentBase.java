/*
 * Base for the time chooser fragment that connects it to a Hilt generated component. On attach, it
 * wraps the host context once and injects the fragment once by casting the generated component to
 * TimeChooserFragmentInjector. The FragmentComponentManager behind that component is created
 * lazily under a lock. The wrapper and component are shared by getContext, the cloned layout
 * inflater and the default ViewModel factory. Reattaching to another activity fails a state check.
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
import com.tallafen.visitor.ui.fragment.visits.TimeChooserFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TimeChooserFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
   /**
    * Built during the first attach and kept; returned by getContext in place of the raw host
    * context.
    */
   private ContextWrapper contextWrapper;
   /**
    * Volatile so that the lock-free null check in componentManager never observes a partially
    * published manager.
    */
   private volatile FragmentComponentManager componentManagerInstance;
   private final Object componentManagerLock = new Object();
   /**
    * Ensures the two onAttach overloads inject this fragment only once between them.
    */
   private boolean injected = false;
   /**
    * Taken from FragmentGetContextFix; when it is true, getContext still returns the cached
    * wrapper after the host context is null.
    */
   private boolean parentContextChecked;

   /**
    * Works only when no wrapper exists yet, so later calls keep the first one.
    */
   private void initContextWrapper() {
      if (this.contextWrapper == null) {
         this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
         this.parentContextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.componentManager().generatedComponent();
   }

   @Override
   public Context getContext() {
      if (super.getContext() != null || this.parentContextChecked) {
         this.initContextWrapper();
         return this.contextWrapper;
      } else {
         return null;
      }
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
   }

   /**
    * At most one manager is ever built: the second null check inside the lock stops a racing
    * caller from creating another.
    */
   public final FragmentComponentManager componentManager() {
      if (this.componentManagerInstance == null) {
         Object lock = this.componentManagerLock;
         synchronized (lock) {
            if (this.componentManagerInstance == null) {
               this.componentManagerInstance = this.createComponentManager();
            }
         }
      }

      return this.componentManagerInstance;
   }

   /**
    * The superclass attaches first so that super.getContext() is set before the wrapper is built
    * and injection runs.
    */
   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.initContextWrapper();
      this.inject();
   }

   @Override
   public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
      LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
      // The inflater clone carries a wrapped context, so inflated views can reach this fragment's
      // component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         // The flag is flipped before injecting, so a reentrant call returns without injecting
         // twice.
         this.injected = true;
         ((TimeChooserFragmentInjector)this.generatedComponent())
            .injectTimeChooserFragment((TimeChooserFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      boolean isSameActivity;
      // An existing wrapper must point at the same activity; a different one trips checkState.
      if (wrapper != null && FragmentComponentManager.findActivity(wrapper) != activity) {
         isSameActivity = false;
      } else {
         isSameActivity = true;
      }

      Preconditions.checkState(isSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
      this.initContextWrapper();
      this.inject();
   }
}

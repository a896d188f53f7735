/*
 * Base for the date chooser fragment that wires it into a Hilt generated component. Either
 * onAttach overload builds a context wrapper around the host context, then injects the fragment
 * once by casting the generated component to DateChooserFragmentInjector. The component comes from
 * a FragmentComponentManager that is created lazily under a lock. getContext, the cloned layout
 * inflater and the default ViewModel factory all go through this wrapper or component. Attaching
 * again to a different activity fails a state check.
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
import com.tallafen.visitor.ui.fragment.visits.DateChooserFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class DateChooserFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
   /**
    * Wrapper built on the first attach and kept afterwards; getContext hands it out instead of the
    * raw host context.
    */
   private ContextWrapper contextWrapper;
   /**
    * Volatile so that the unlocked null check in componentManager sees a manager fully published
    * by another thread.
    */
   private volatile FragmentComponentManager componentManagerInstance;
   private final Object componentManagerLock = new Object();
   /**
    * Guards inject, so the two onAttach overloads together inject only once.
    */
   private boolean injected = false;
   /**
    * Set from FragmentGetContextFix; when it is true, getContext keeps returning the cached
    * wrapper even after the host context is gone.
    */
   private boolean parentContextChecked;

   /**
    * Only the first call does any work, so later attaches never replace the wrapper;
    * onAttach(Activity) checks that the activity still matches.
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
    * Double-checked locking: at most one manager is created through createComponentManager, even
    * when several first calls run concurrently.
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
    * super.onAttach runs first so that super.getContext() is non-null when the wrapper is built,
    * and injection follows.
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
      // The clone's context wraps the inflater, so views inflated here can reach this fragment's
      // component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         // The flag is set before the injector call, so a reentrant inject does nothing.
         this.injected = true;
         ((DateChooserFragmentInjector)this.generatedComponent())
            .injectDateChooserFragment((DateChooserFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      boolean isSameActivity;
      // A wrapper from an earlier attach must resolve to the same activity; reattaching to a
      // different one makes checkState fail.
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

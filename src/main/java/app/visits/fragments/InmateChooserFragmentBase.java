/*
 * Base for the inmate chooser fragment that wires it into a Hilt generated component. Each
 * onAttach overload first builds a context wrapper from the host context. It then injects the
 * fragment once by casting the generated component to InmateChooserFragmentInjector. A lazily
 * created FragmentComponentManager supplies that component, and getContext, the layout inflater
 * clone and the default ViewModel factory all route through the same wrapper or component. A
 * second attach to a different activity fails a state check.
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
import com.tallafen.visitor.ui.fragment.visits.InmateChooserVisitsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InmateChooserFragmentBase extends BaseFragment implements GeneratedComponentManagerHolder {
   /**
    * Created on the first attach and never replaced; getContext returns this rather than the plain
    * host context.
    */
   private ContextWrapper contextWrapper;
   /**
    * Volatile because componentManager reads it outside the lock and must see a completely
    * assigned manager.
    */
   private volatile FragmentComponentManager componentManagerInstance;
   private final Object componentManagerLock = new Object();
   /**
    * Set once by inject, so calls from both onAttach overloads result in a single injection.
    */
   private boolean injected = false;
   /**
    * Mirrors FragmentGetContextFix; when it is true, getContext keeps serving the cached wrapper
    * after the host context is cleared.
    */
   private boolean parentContextChecked;

   /**
    * Has an effect only while the wrapper is null, so the first attach's context is the one kept.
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
    * Double-checked locking ensures createComponentManager runs at most once, even when first
    * calls race.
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
    * The superclass attaches first so that super.getContext() is available when the wrapper is
    * created before injection.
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
      // Cloning with a wrapped context lets inflated views resolve dependencies from this
      // fragment's component.
      return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
   }

   protected FragmentComponentManager createComponentManager() {
      return new FragmentComponentManager(this);
   }

   protected void inject() {
      if (!this.injected) {
         // Marked before calling the injector, so any nested inject call returns without injecting
         // again.
         this.injected = true;
         ((InmateChooserFragmentInjector)this.generatedComponent())
            .injectInmateChooserFragment((InmateChooserVisitsFragment) UnsafeCasts.unsafeCast(this));
      }
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      ContextWrapper wrapper = this.contextWrapper;
      boolean isSameActivity;
      // If a wrapper already exists, its activity must equal the new one; otherwise checkState
      // throws.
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

/*
 * Base for the visits fragment that attaches it to a Hilt generated component. Each onAttach
 * overload wraps the host context once and then injects the fragment a single time by casting the
 * generated component to VisitsFragmentInjector. A lazily created FragmentComponentManager,
 * guarded by a lock, provides that component. getContext, the layout inflater clone and the
 * default ViewModel factory all use the same wrapper or component. Reattaching to a different
 * activity fails a state check.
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
import com.tallafen.visitor.ui.fragment.visits.VisitsFragment;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class VisitsFragmentBase extends BaseFragment
		implements GeneratedComponentManagerHolder {
	/**
	 * Built once on the first attach; getContext returns it instead of the host context.
	 */
	private ContextWrapper contextWrapper;
	/**
	 * Volatile so that the unlocked read in componentManager sees a completely published manager.
	 */
	private volatile FragmentComponentManager componentManagerInstance;
	private final Object componentManagerLock = new Object();
	/**
	 * Lets inject run its body only once, although both onAttach overloads call it.
	 */
	private boolean injected = false;
	/**
	 * Set from FragmentGetContextFix; when it is true, getContext keeps returning the cached
	 * wrapper after the host context is gone.
	 */
	private boolean parentContextChecked;

	/**
	 * The field initializers create the lock and clear the flag, so nothing remains to do here.
	 */
	public VisitsFragmentBase() {
	}

	/**
	 * Only acts while the wrapper is null, so the first attach's context is kept.
	 */
	private void initContextWrapper() {
		if (this.contextWrapper == null) {
			this.contextWrapper = FragmentComponentManager.createContextWrapper(
					super.getContext(),
					this);
			this.parentContextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(
					super.getContext());
		}
	}

	@Override
	public final Object generatedComponent() {
		return this.componentManager().generatedComponent();
	}

	@Override
	public Context getContext() {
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
	 * The second null check inside the lock keeps concurrent first callers from building two
	 * managers.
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

	@Override
	public void onAttach(Context context) {
		// Attaching the superclass first makes super.getContext() available when the wrapper is
		// created.
		super.onAttach(context);
		this.initContextWrapper();
		inject();
	}

	@Override
	public LayoutInflater onGetLayoutInflater(Bundle bundle) {
		LayoutInflater inflater = super.onGetLayoutInflater(bundle);
		// Wrapping the inflater's context lets inflated views resolve dependencies from this
		// fragment's component.
		return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
	}

	protected FragmentComponentManager createComponentManager() {
		return new FragmentComponentManager(this);
	}

	protected void inject() {
		if (!this.injected) {
			// Flagged before injecting, so any reentrant call skips injection.
			this.injected = true;
			((VisitsFragmentInjector) this.generatedComponent())
					.injectVisitsFragment((VisitsFragment) UnsafeCasts.unsafeCast(this));
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		ContextWrapper wrapper = this.contextWrapper;
		// True if no wrapper exists yet, or if the existing wrapper's activity is the one now
		// attaching.
		boolean isOwned = wrapper == null ||
				FragmentComponentManager.findActivity(wrapper) == activity;
		Preconditions.checkState(isOwned,
				"onAttach called multiple times with different Context! "
						+ "Hilt Fragments should not be retained.");

		this.initContextWrapper();
		this.inject();
	}

}

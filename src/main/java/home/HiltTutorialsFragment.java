/*
 * Hilt base for a TutorialsFragment. Each attach path first builds the fragment-bound context
 * wrapper, which happens once, and then injects, also once; injection casts the lazily created
 * component to TutorialsInjector and this fragment to TutorialsFragment, and either cast throws
 * ClassCastException on a mismatch. getContext hands out the wrapper, the inflater is cloned into
 * a fresh wrapper, and the default ViewModel factory is wrapped by Hilt's fragment factory.
 */
package home;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.ui.BaseFragment;

import com.tallafen.visitor.ui.fragment.home.TutorialsFragment;

public abstract class HiltTutorialsFragment extends BaseFragment implements GeneratedComponentManager<Object> {
    /** The context wrapper created by the component manager. */
    private ContextWrapper componentContextWrapper;

    /**
     * When set, {@link #getContext()} returns the wrapper even if the fragment has no context.
     */
    private boolean disableGetContextFix;

    /** The component manager to control the generated Hilt component. */
    private volatile FragmentComponentManager componentManager;

    /** Use a lock to ensure only a single component manager is ever created. */
    private final Object componentLock = new Object();

    /** A boolean to check that inject is only called once. */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        // componentManager creates the manager on its first call, so whichever of this or inject
        // runs first creates it.
        return componentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        initializeComponentContext();
        // Order matters: the wrapper exists before injection starts, and both steps are idempotent
        // across the two onAttach overloads.
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // The inflater returned below is a clone tied to a new wrapper built from this one on each
        // call.
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);

        // 进行克隆的状态处理
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    private void initializeComponentContext() {
        // Runs its body once; later calls keep the first wrapper and flag, and the Activity check
        // in onAttach compares against that wrapper.
        if (componentContextWrapper == null) {
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null when no context is attached, unless the fix flag is true; that flag can only be
        // true after the first attach, so the wrapper returned then is never null.
        if (super.getContext() == null && !disableGetContextFix)
            return null;
        initializeComponentContext();
        return componentContextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public final FragmentComponentManager componentManager() {
        // Unlocked fast path, then a locked recheck; because the field is volatile, a thread that
        // sees it non-null sees the finished manager.
        if (componentManager == null)
            synchronized (componentLock) {
                if (componentManager == null)
                    componentManager = createComponentManager();
            }
        return componentManager;
    }

    /** Creates a new component manager {@link FragmentComponentManager}. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!injected) {
            // Set first so that, if the component throws, injection is not repeated on the next
            // attach.
            injected = true;

            ((TutorialsInjector) generatedComponent())
                    // 获取到这个就是需要将将要被使用的Injector, 开始注入
                    .inject((TutorialsFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Passes on the first attach, since the wrapper is null, and fails if a later attach
        // brings a different Activity from the one the wrapper came from.
        Preconditions.checkState(
                componentContextWrapper == null
                        || FragmentComponentManager.findActivity(componentContextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        // 初始化fragment component的 context
        initializeComponentContext();

        // 进行注入
        inject();
    }
}

/*
 * Binds the call screen by passing its CallViewModel to the included call_view binding, which does
 * the view work itself. Its own flags record a child change (0x1), a new view model (0x2) or a
 * full invalidate (0x4). executeBindings forwards the model only for the last two, then runs the
 * child's pending bindings in the same pass. Lifecycle owner, invalidation and pending checks are
 * all passed on to the child.
 */
package app.databinding;

import air.HomeWAV.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.tallafen.visitor.ui.fragment.calls.CallViewModel;

public class FragmentLanvozoCallBindingImpl extends FragmentLanvozoCallBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 5 binding slots. Slot 0, the root, includes call_view, whose binding
        // lands in slot 2, while the two video containers take slots 3 and 4 by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"call_view"}, new int[]{2}, new int[]{R.layout.call_view});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inmate_video_view, 3);
        sViewsWithIds.put(R.id.visitor_video_view, 4);
    }
    private long mDirtyFlags = -1L;
    @Nullable
    private final CallStatusBinding includedBinding;
    @NonNull
    private final ConstraintLayout rootLayout;

    public FragmentLanvozoCallBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLanvozoCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (CallViewBinding) bindings[2]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[4]
        );
        // Registers the child binding as local field 0, so its changes arrive in onFieldChange
        // under slot 0.
        setContainedBinding(this.callView);
        // Slot 1 may be empty: a status binding is built only when a view was mapped there, and
        // otherwise the field stays null.
        this.includedBinding = (bindings[1]) != null ? CallStatusBinding.bind((android.view.View) bindings[1]) : null;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The owner is forwarded so the included binding observes with the same lifecycle owner as
        // this one.
        this.callView.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding runs the child's
        // bindings.
        if (callView.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (5 == variableId) {
            setViewModel((CallViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // The child is invalidated too, so a full rebind here also rebinds the views inside
        // call_view.
        callView.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeCallView((CallViewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCallView(CallViewBinding CallView, int fieldId) {
        // A child change sets 0x1, which lies outside the 0x6 mask in executeBindings, so the view
        // model is not re-sent. The pass it triggers only runs the child's bindings.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable CallViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CallViewModel viewModel = this.viewModel;

        // Example: setViewModel sets 0x2, and 0x2 & 0x6 is 2, so the model is handed to callView.
        // invalidateAll's 0x4 passes the same test.
        if ((dirtyFlags & 0x6L) != 0) {

                this.callView.setViewModel(viewModel);
        }
        // This call sits outside the mask, so the child's pending changes are applied in every
        // pass of this binding.
        ViewDataBinding.executeBindingsOn(callView);
    }
}

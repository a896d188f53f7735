/*
 * Wires fragment_twilio_call into five slots: the root, the included call_view binding, and three
 * id-mapped views passed by position to FragmentTwilioCallBinding. The only variable is the
 * CallViewModel. setViewModel and setVariable store it and set bit 0x1, while invalidateAll sets
 * 0x2 and also invalidates the overlay. executeBindings copies and clears the flags under the
 * lock, forwards the view model to the overlay when either bit is set, and then runs the overlay's
 * own pass. The lifecycle owner and the pending state are shared with the overlay too.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;
import app.databinding.FragmentTwilioCallBinding;
import app.databinding.CallViewBinding;
import com.tallafen.visitor.R;
import com.tallafen.visitor.ui.fragment.calls.CallViewModel;
import com.twilio.video.VideoTextureView;

/**
 * Binds fragment_twilio_call: the call's overlay (the included call_view), the video container and
 * its two video views. The view model is handed on to the overlay.
 */
public class FragmentTwilioCallBindingImpl extends FragmentTwilioCallBinding {
    private static final IncludedLayouts sIncludes = new IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The include is at index 0, so the call_view include sits directly in the root and its
        // binding goes into slot 1.
        sIncludes.setIncludes(0, new String[]{"call_view"}, new int[]{1}, new int[]{R.layout.call_view});
        sViewsWithIds.put(R.id.visitor_video_view, 2);
        sViewsWithIds.put(R.id.call_container, 3);
        sViewsWithIds.put(R.id.inmate_video_view, 4);
    }

    // 0x1: a new view model, 0x2: a full rebind.
    private long mDirtyFlags = -1L;

    public FragmentTwilioCallBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: root 0, overlay 1, and the ids 2 to 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentTwilioCallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, (CallViewBinding) bindings[1], (VideoTextureView) bindings[2],
                (ConstraintLayout) bindings[3], (VideoTextureView) bindings[4]);
        // Registers the overlay as contained here, so its rebind requests are routed through this
        // binding.
        setContainedBinding(overlayBinding);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(CallViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending 0x2 bit set alongside the new 0x1.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 is the viewModel variable id, as in the overlay's binding.
        if (variableId != 5) return false;
        // A value of another type throws ClassCastException, and null passes through and clears
        // the view model.
        setViewModel((CallViewModel) variable);
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        overlayBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing folds any earlier 0x1 into 0x2, which executeBindings
            // treats the same way.
            mDirtyFlags = 0x2L;
        }
        overlayBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        // Otherwise the binding is pending only if the overlay has unapplied changes of its own.
        return overlayBinding.hasPendingBindings();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock and the work runs outside it, so a
            // setViewModel during the pass sets a bit again and requests a new pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // After the constructor the flags are 0x2, and after setViewModel alone they are 0x1;
        // either gives a nonzero mask and pushes the model, while 0 skips it.
        if ((dirtyFlags & 0x3L) != 0) {
            overlayBinding.setViewModel(viewModel);
        }
        // This runs even when nothing changed here, so the overlay's own pending changes are still
        // applied.
        executeBindingsOn(overlayBinding);
    }
}

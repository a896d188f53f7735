/*
 * Maps the test-video layout's views into ten binding slots and passes nine of them by position to
 * FragmentTestVideoBinding. The layout has no variables and no observed fields, so dirtyFlags is
 * the only state. The public constructor fills the slots with mapBindings and SPARSE_VIEW_IDS. The
 * private one then casts each slot, clears the root's tag, sets the root tag and calls
 * invalidateAll, which marks the binding dirty and requests a rebind. When executeBindings runs
 * later it only clears the flags, and after that hasPendingBindings reports false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Resolves the player screen's views; no variables are bound.
 */
public class FragmentTestVideoBindingImpl extends FragmentTestVideoBinding {

    /**
     * With no includes, mapBindings creates no child binding for this layout.
     */
    private static final ViewDataBinding.IncludedLayouts VIEW_STATUS_INCLUDE = null;
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        SPARSE_VIEW_IDS = new SparseIntArray();
        // Slot 0 is kept for the root view, so ids start at 1, and each value is an index into the
        // array mapBindings returns.
        SPARSE_VIEW_IDS.put(R.id.toolbar, 1);
        SPARSE_VIEW_IDS.put(R.id.cameraPreview, 2);
        SPARSE_VIEW_IDS.put(R.id.playerView, 3);
        SPARSE_VIEW_IDS.put(R.id.controlsLayout, 4);
        // Slots 5 to 9 decide these fields: 5 progressBar, 6 titleText, 7 container, 8 nextButton,
        // 9 playButton.
        SPARSE_VIEW_IDS.put(R.id.progressBar_0335, 5);
        SPARSE_VIEW_IDS.put(R.id.titleText_04ff, 6);
        SPARSE_VIEW_IDS.put(R.id.container_00b9, 7);
        SPARSE_VIEW_IDS.put(R.id.nextButton, 8);
        SPARSE_VIEW_IDS.put(R.id.playButton, 9);
    }

    /**
     * Holds the root ConstraintLayout from slot 0. The base class's container field is a different
     * view, taken from slot 7.
     */
    private final ConstraintLayout container2;
    /**
     * -1 sets every bit, so the binding counts as pending from the moment it is built, and the
     * constructor's invalidateAll then replaces it with 1.
     */
    private long dirtyFlags = -1L;

    public FragmentTestVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus the nine ids above.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 10,
                        VIEW_STATUS_INCLUDE, SPARSE_VIEW_IDS));
    }

    private FragmentTestVideoBindingImpl(DataBindingComponent bindingComponent, View root,
                                    Object[] bindings) {
        // Indices follow the base constructor's parameter order, not slot order.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[7], (PreviewView) bindings[2],
                (ProgressBar) bindings[5], (LinearLayout) bindings[4], (PlayerView) bindings[3],
                (Button) bindings[9], (Button) bindings[8], (Toolbar) bindings[1], (TextView) bindings[6]);
        this.container2 = (ConstraintLayout) bindings[0];
        // The root's tag is only needed for the slot lookup in mapBindings, so it is cleared once
        // the view is held.
        this.container2.setTag(null);
        // setRootTag stores this binding on the root view, which lets DataBindingUtil.getBinding
        // find it later.
        setRootTag(root);
        // It runs last, after every field is set, so the rebind it requests sees a complete
        // binding.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // There are no variables, so every id is reported as unknown.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Stays pending until n() clears it.
            dirtyFlags = 1L;
        }
        // requestRebind schedules executeBindings instead of running it now, so several
        // invalidations before the next frame lead to one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        // The switch is empty because the local field count is 0 and nothing is observed, so every
        // change is ignored.
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing under the same lock as invalidateAll means an invalidation that lands after
            // this line leaves 1 set and requests another pass.
            dirtyFlags = 0L;
        }
    }
}

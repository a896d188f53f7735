/*
 * Builds the photo-editing binding from an inflated root: a static table gives ten view ids the
 * slots 1 to 10, mapBindings fills an eleven-slot array, and the private constructor casts each
 * slot to the type the base constructor expects. Slot 0 is the root and becomes the base's
 * scrollView, so no separate container field is kept.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class LayoutEditPhotosBindingImpl extends LayoutEditPhotosBinding {

    private static final ViewDataBinding.IncludedLayouts VIEW_STATUS_INCLUDE = null;
    private static final SparseIntArray SPARSE_VIEW_IDS;

    static {
        // Slot 1 becomes textFirst, 2 textSecond, 7 textThird and 3 textFourth; slots 5, 8, 9 and
        // 6 become imageFirst to imageFourth, slot 4 the avatar and slot 10 the action button.
        SPARSE_VIEW_IDS = new SparseIntArray();
        SPARSE_VIEW_IDS.put(R.id.textRes, 1);
        SPARSE_VIEW_IDS.put(R.id.textSecond, 2);
        SPARSE_VIEW_IDS.put(R.id.textFourth, 3);
        SPARSE_VIEW_IDS.put(R.id.avatarImage, 4);
        SPARSE_VIEW_IDS.put(R.id.imageFirst_0269, 5);
        SPARSE_VIEW_IDS.put(R.id.imageFourth, 6);
        SPARSE_VIEW_IDS.put(R.id.textThird, 7);
        SPARSE_VIEW_IDS.put(R.id.imageSecond_0274, 8);
        SPARSE_VIEW_IDS.put(R.id.imageThird, 9);
        SPARSE_VIEW_IDS.put(R.id.actionButton, 10);
    }

    /**
     * invalidateAll in the constructor replaces the -1 with 1, and executeBindings resets it to 0.
     */
    private long dirtyFlags = -1L;

    public LayoutEditPhotosBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 11,
                        VIEW_STATUS_INCLUDE, SPARSE_VIEW_IDS));
    }

    private LayoutEditPhotosBindingImpl(DataBindingComponent bindingComponent, View root,
                                     Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[10], (ImageView) bindings[5], (ImageView) bindings[8],
                (CircleImageView) bindings[4], (ImageView) bindings[9], (ImageView) bindings[6],
                (ScrollView) bindings[0], (TextView) bindings[1], (TextView) bindings[2],
                (TextView) bindings[7], (TextView) bindings[3]);
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means a bind is pending, which holds from construction until the first
            // executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object,
                                    int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}

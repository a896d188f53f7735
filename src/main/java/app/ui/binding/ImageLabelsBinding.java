/*
 * Concrete ImageTextBinding whose layout root is a ConstraintLayout containing four id-tagged
 * views: an image and three text views. The private constructor receives them from one mapBindings
 * pass and passes them to ImageTextBinding's constructor in that class's parameter order. With no
 * variables, dirtyFlags is the only state: construction raises it and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public class ImageLabelsBinding extends ImageTextBinding {

    private final static IncludedLayouts includes = null;

    private final static SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.heading, 1);
        viewIdMap.put(R.id.image, 2);
        viewIdMap.put(R.id.label, 3);
        viewIdMap.put(R.id.detail, 4);
    }

    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public ImageLabelsBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root at 0, then heading, image, label and detail at 1 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private ImageLabelsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is icon, title, subtitle, detail, so the slot indices run 2, 1, 4, 3
        // rather than ascending. A swap between two TextView slots would still compile.
        super(bindingComponent, root, 0, (ImageView) bindings[2], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[3]);

        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

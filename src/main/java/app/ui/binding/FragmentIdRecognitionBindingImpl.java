/*
 * Maps six views, a camera PreviewView, two images, two text views and a guideline, beneath a
 * ConstraintLayout root, and binds no data to them. Construction runs mapBindings, passes the
 * views to the parent, registers the binding on the root and marks itself dirty with
 * invalidateAll. A later executeBindings only resets dirtyBits, so hasPendingBindings goes from
 * true to false after the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentIdRecognitionBindingImpl extends FragmentIdRecognitionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includesTable = null;
    @Nullable
    private static final SparseIntArray viewIdTable;

    static {
        viewIdTable = new SparseIntArray();
        viewIdTable.put(R.id.preview, 1);
        viewIdTable.put(R.id.caption, 2);
        viewIdTable.put(R.id.imageFirst, 3);
        viewIdTable.put(R.id.label, 4);
        viewIdTable.put(R.id.guideline, 5);
        viewIdTable.put(R.id.imageSecond, 6);
    }

    @NonNull
    private final ConstraintLayout rootLayout;
    private long dirtyBits = -1L;

    public FragmentIdRecognitionBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The length 7 covers root slot 0 and the six table slots 1 to 6.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includesTable, viewIdTable));
    }
    private FragmentIdRecognitionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Guideline) bindings[5]
                , (TextView) bindings[4]
                , (ImageView) bindings[3]
                , (ImageView) bindings[6]
                , (PreviewView) bindings[1]
                , (TextView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The tag only served to locate the root during mapping, so it is reset to null.
        rootLayout.setTag(null);

        setRootTag(root);
        // Sets dirtyBits to 1 and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyBits != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist here, so every id is rejected with false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyBits = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyBits = 0;
        }
    }
}

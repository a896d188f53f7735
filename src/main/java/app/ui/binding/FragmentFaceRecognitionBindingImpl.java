/*
 * Binds the face recognition layout: its root ConstraintLayout plus twelve views found by id, with
 * no variables or observed fields. The static table gives each id a slot in the array that
 * mapBindings fills. The private constructor casts each slot to the type the superclass
 * constructor takes. invalidateAll only schedules a pass that clears the dirty flag.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;
import com.tallafen.visitor.ui.fragment.register.FaceRecognitionOverlay;

public class FragmentFaceRecognitionBindingImpl extends FragmentFaceRecognitionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings sets it to
     * 0.
     */
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 12 come from this table and slot 0 is the root, giving the 13 slots requested
        // from mapBindings. A new id needs both a new entry here and a larger count.
        sViewsWithIds.put(R.id.topBarLayout, 1);
        sViewsWithIds.put(R.id.previewLayout, 2);
        sViewsWithIds.put(R.id.overlayFrame, 3);
        sViewsWithIds.put(R.id.demoImage, 4);
        sViewsWithIds.put(R.id.label, 5);
        sViewsWithIds.put(R.id.faceCheckBox, 6);
        sViewsWithIds.put(R.id.hintLabel, 7);
        sViewsWithIds.put(R.id.hintFrame, 8);
        sViewsWithIds.put(R.id.description, 9);
        sViewsWithIds.put(R.id.title, 10);
        sViewsWithIds.put(R.id.subtitle, 11);
        sViewsWithIds.put(R.id.buttonLayout, 12);
    }

    public FragmentFaceRecognitionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13,
                sIncludes, sViewsWithIds));
    }
    private FragmentFaceRecognitionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        super(bindingComponent, root, 0
                , (View) bindings[8]
                , (CheckBox) bindings[6]
                , (ImageView) bindings[4]
                , (ImageView) bindings[11]
                , (ImageView) bindings[10]
                , (FaceRecognitionOverlay) bindings[2]
                , (PreviewView) bindings[1]
                , (View) bindings[3]
                , (TextView) bindings[9]
                , (TextView) bindings[12]
                , (TextView) bindings[7]
                , (TextView) bindings[5]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

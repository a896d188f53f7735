/*
 * Passes the gallery item's string to an image loader for its single image view, which is also the
 * layout root. setData stores the value, sets bit 0x1 and requests a rebind. invalidateAll sets
 * bit 0x2. executeBindings takes the bits and, if either is set, calls the loader with the current
 * string.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.imageview.ShapeableImageView;

import app.ui.binding.ImageLoaderKt;

public class ItemGalleryItemSmallBindingImpl extends ItemGalleryItemSmallBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no included layouts and no views found only by ID; the one located view is the
        // root in slot 0.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ShapeableImageView image;

    private long dirtyFlags = -1L;

    public ItemGalleryItemSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1,
            sIncludes, sViewsWithIds));
    }

    private ItemGalleryItemSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root,
            @Nullable Object[] bindings) {
        // Zero observed fields: the string is a plain value, so nothing is watched for changes and
        // onFieldChange returns false.
        super(bindingComponent, root, 0);
        this.image = (ShapeableImageView) bindings[0];
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x2 stands for a full refresh, so the first pass loads the image even if setData
                // was never called, passing null.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable ID 3 is accepted; any other ID returns false.
        if (3 == variableId) {
            setData((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable java.lang.String Data) {
        this.mData = Data;
        synchronized (this) {
                dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String data = this.mData;

        // 0x3 covers both bits; for example, after setData alone the flags are 0x1, and 0x1 & 0x3
        // is nonzero, so loading runs again even for an unchanged string.
        if ((dirtyFlags & 0x3L) != 0) {
            ImageLoaderKt.loadImage(this.image, data);
        }
    }
}

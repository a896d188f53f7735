/*
 * Binds a single ShapeableImageView, which is the layout root, to the text variable by passing
 * that text to ImageLoader.loadImage. setText sets bit 1 and invalidateAll sets bit 2, and both
 * schedule a rebind. executeBindings loads the image when either bit is set. Nothing is observed,
 * so the local field count is 0 and onFieldChange always returns false.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import app.ui3.ImageLoader;

public class ItemGalleryItemSmallBindingImpl extends ItemGalleryItemSmallBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bits: 1 = text, 2 = initial binding.
     */
    private long dirtyFlags;
    private final ShapeableImageView imageView;
    
    static {
        sIncludes = null;
        // No views are looked up by id; the one view is the tagged root at index 0.
        sViewsWithIds = null;
    }
    
    public ItemGalleryItemSmallBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, ItemGalleryItemSmallBindingImpl.sIncludes, ItemGalleryItemSmallBindingImpl.sViewsWithIds));
    }
    
    private ItemGalleryItemSmallBindingImpl(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        super(bindingComponent, root, 0);
        this.dirtyFlags = -1L;
        (this.imageView = (ShapeableImageView)bindings[0]).setTag(null);
        this.setRootTag(root);
        // Sets bit 2, so the first pass calls loadImage even before setText, with a null text.
        this.invalidateAll();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }
    
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 3 is the text variable. Any other id returns false.
        if (3 == variableId) {
            setText((String) variable);
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }
    
    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final String text = this.text;
        // 0x3 covers both bits. Example: setText("a") leaves dirtyFlags at 1, and 1 & 0x3 = 1, so
        // loadImage runs with "a".
        if ((dirtyFlags & 0x3L) != 0x0L) {
            ImageLoader.loadImage(this.imageView, text);
        }
    }
    
    @Override
    public void setText(final String text) {
        this.text = text;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }
}

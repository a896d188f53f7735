/*
 * Base binding for the small gallery item layout. It holds the text variable that the subclass
 * passes to its image loader and offers static inflate methods for item_gallery_item_small.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemGalleryItemSmallBinding extends ViewDataBinding
{
    /**
     * Written by the subclass's setText and read there in executeBindings.
     */
    protected String text;
    
    protected ItemGalleryItemSmallBinding(final Object bindingComponent, final View root, final int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
    
    public static ItemGalleryItemSmallBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static ItemGalleryItemSmallBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, final Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery_item_small, root, attachToRoot, component);
    }
    
    /**
     * The subclass stores the value and schedules a rebind.
     */
    public abstract void setText(final String text);
}

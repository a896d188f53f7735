package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for a layout whose single variable, a string, is supplied through setText.
 */
public abstract class TextItemBinding extends ViewDataBinding
{
    protected String text;
    
    protected TextItemBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }
    
    /**
     * Uses the default binding component. The deprecated overload takes one explicitly.
     */
    public static TextItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }
    
    @Deprecated
    public static TextItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        return (TextItemBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.item_gallery_item_small, viewGroup, b, o);
    }
    
    public abstract void setText(final String p0);
}

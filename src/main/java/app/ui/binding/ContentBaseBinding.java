/*
 * Declares the pager field shared by bindings of the content_base layout and offers static inflate
 * methods for it. The one-argument form passes the default binding component to the two-argument
 * form, which inflates content_base.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.tallafen.visitor.R;

public abstract class ContentBaseBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager pager;

    protected ContentBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ViewPager pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
    }

    @NonNull
    public static ContentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ContentBaseBinding inflate(@NonNull LayoutInflater inflater
            , @Nullable Object bindingComponent) {
        // There is no parent and attach is false, so the caller must add the returned root view
        // itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.content_base, null, false, bindingComponent);
    }
}

/*
 * Base holder for the small gallery item, whose only bindable input is a string kept in mData.
 * inflate supplies the default binding component and goes through inflateInternal. inflateInternal
 * inflates the item layout and casts the resulting binding to this type.
 */
package app.databinding;

import air.HomeWAV.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemGalleryItemSmallBinding extends ViewDataBinding {
  @Bindable
  protected String mData;

  protected ItemGalleryItemSmallBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setData(@Nullable String data);

  /**
   * Returns the value last passed to setData, or null before the first call.
   */
  @Nullable
  public String getData() {
    return mData;
  }

  @NonNull
  public static ItemGalleryItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemGalleryItemSmallBinding inflateInternal(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The cast holds because the data binding library creates the binding class registered for
    // this layout.
    return (ItemGalleryItemSmallBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_gallery_item_small, root, attachToRoot, component);
  }
}

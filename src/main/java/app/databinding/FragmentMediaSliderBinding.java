/*
 * Abstract data binding for the media slider screen: it keeps final references to a ViewPager2, a
 * RecyclerView of small images and a Toolbar, all supplied by the subclass constructor, and a
 * GalleryViewModel slot that the concrete setViewModel fills.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import chat.gallery.GalleryViewModel;

public abstract class FragmentMediaSliderBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 mediaPreviewPager;

  @NonNull
  public final RecyclerView smallImages;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Read by FragmentMediaSliderBindingImpl.executeBindings; while it is null the bound toolbar
   * title is set to null.
   */
  protected GalleryViewModel mViewModel;

  protected FragmentMediaSliderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 mediaPreviewPager, RecyclerView smallImages, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mediaPreviewPager = mediaPreviewPager;
    this.smallImages = smallImages;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable GalleryViewModel viewModel);
}

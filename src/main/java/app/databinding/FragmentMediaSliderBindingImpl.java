/*
 * Binds a GalleryViewModel to the media slider layout and keeps the toolbar title equal to the
 * inmate name in the view model's current GalleryState. setViewModel and state flow emissions only
 * set bits in mDirtyFlags and request a rebind. executeBindings later copies and clears those bits
 * under the object lock, registers the view model's StateFlow as local field 0 and writes the
 * title. A new value from that flow comes back through onFieldChange and onTitleChanged, which
 * mark bit 0x1 so the next pass reads it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import chat.gallery.GalleryState;
import chat.gallery.GalleryViewModel;

import kotlinx.coroutines.flow.StateFlow;

public class FragmentMediaSliderBindingImpl extends FragmentMediaSliderBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The pager and the thumbnail list are found by resource id into slots 2 and 3 of the array
    // from mapBindings; the constructor's casts take slot 0 as the root and slot 1 as the toolbar.
    sViewsWithIds.put(air.TallaFen.R.id.mediaPreviewPager, 2);
    sViewsWithIds.put(air.TallaFen.R.id.smallImages, 3);
  }

  @NonNull
  private final ConstraintLayout rootView;

  // bit 0x1: state flow emitted, bit 0x2: view model changed, bit 0x4: full rebind requested
  private long mDirtyFlags = -1L;

  public FragmentMediaSliderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private FragmentMediaSliderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 1 reserves the one observed slot, used for the state flow.
    super(bindingComponent, root, 1, (ViewPager2) bindings[2], (RecyclerView) bindings[3], (Toolbar) bindings[1]);
    this.rootView = (ConstraintLayout) bindings[0];
    this.rootView.setTag(null);
    this.toolbar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
    switch (localFieldId) {
      case 0 :
        return onTitleChanged((StateFlow<GalleryState>) variable, bindingComponentLayoutId);
    }
    return false;
  }

  private boolean onTitleChanged(StateFlow<GalleryState> galleryState, int fieldId) {
    // fieldId 0 means the flow itself emitted; returning true tells the base class the binding is
    // now dirty.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewModel(@Nullable GalleryViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a change that arrives during binding sets a
    // fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GalleryViewModel viewModel = mViewModel;
    StateFlow<GalleryState> viewModelTitleGet = null;
    java.lang.String viewModelTitleName = null;
    GalleryState viewModelTitleValue = null;

    // 0x7 covers all three flag bits, so a flow emission, a new view model or invalidateAll each
    // recompute the title.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          viewModelTitleGet = viewModel.getState();
        }
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, viewModelTitleGet);

        if (viewModelTitleGet != null) {
          viewModelTitleValue = viewModelTitleGet.getValue();
        }

        // With no view model there is no state, so the name stays null and the toolbar title is
        // cleared.
        if (viewModelTitleValue != null) {
          viewModelTitleName = viewModelTitleValue.getInmateName();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      this.toolbar.setTitle(viewModelTitleName);
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns 0x4 instead of OR-ing it; dropping bits 0x1 and 0x2 does no harm because
      // executeBindings treats any bit in 0x7 the same way.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids other than 5 return false, so the caller knows the variable does not belong to this
        // layout.
        if (5 == variableId) {
            setViewModel((GalleryViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }
}

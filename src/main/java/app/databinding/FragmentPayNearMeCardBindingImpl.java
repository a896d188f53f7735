/*
 * Concrete binding for the single WebView layout: it maps the root FrameLayout and the WebView but
 * binds no expressions, observes no fields and accepts no variables. Its only state is
 * mDirtyFlags. invalidateAll sets it and executeBindings clears it, so hasPendingBindings reports
 * whether a rebind is still queued.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentPayNearMeCardBindingImpl extends FragmentPayNearMeCardBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The WebView is found by id into slot 1 of the two-slot array; slot 0 is the root.
    sViewsWithIds.put(air.TallaFen.R.id.webView, 1);
  }

  @NonNull
  private final FrameLayout rootView;

  private long mDirtyFlags = -1L;

  public FragmentPayNearMeCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FragmentPayNearMeCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields: there is nothing to observe, which is why onFieldChange returns false.
    super(bindingComponent, root, 0, (WebView) bindings[1]);
    this.rootView = (FrameLayout) bindings[0];
    this.rootView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  @SuppressWarnings("unchecked")
  protected boolean onFieldChange(int localFieldId, Object variable, int bindingComponentLayoutId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // nothing is bound in this layout; only the pending state is cleared
    synchronized(this) {
      mDirtyFlags = 0;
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
      // Setting a nonzero value makes hasPendingBindings true until the requested rebind runs
      // executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is rejected because the layout declares none.
        return false;
    }
}

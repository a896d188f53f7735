/*
 * Builds the terms screen binding on top of WebPageItemBinding. mapBindings fills a five-slot
 * array from the id table. The constructor hands four views to the superclass, keeps the
 * ConstraintLayout root for itself, tags the root and calls invalidateAll. With no variables,
 * setVariable rejects every id, and executeBindings only resets mDirtyFlags to 0, the value
 * hasPendingBindings checks.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

/**
 * Concrete web-page binding with four views found by id plus the root, and no bound expressions.
 */
public class FragmentTermConditionsBinding extends WebPageItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Starts at -1, every bit set, and invalidateAll in the constructor narrows it to 0x1 before
     * the first rebind runs.
     */
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        // Slots 1 to 4 are the toolbar, progress bar, scroll view and WebView. Slot 0 is the root,
        // so mapBindings needs 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.webView, 4);
    }

    public FragmentTermConditionsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5,
                sIncludes, sViewsWithIds));
    }
    private FragmentTermConditionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings
    ) {
        // Arguments follow the superclass order (progress bar, scroll view, WebView, toolbar), not
        // slot order.
        super(bindingComponent, root, 0
                , (ProgressBar) bindings[2]
                , (ScrollView) bindings[3]
                , (WebView) bindings[4]
                , (Toolbar) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // rootLayout is the root view itself, slot 0, so clearing its tag and then calling
        // setRootTag act on the same view.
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
        // Returning false reports that no variable id is accepted, whatever the value.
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
        // No case exists, so a field change never triggers a rebind.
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

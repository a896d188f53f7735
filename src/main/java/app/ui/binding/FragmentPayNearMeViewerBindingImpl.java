/*
 * Builds the concrete FragmentPayNearMeViewerBinding for a LinearLayout root holding a toolbar and
 * a WebView, both found by id in one mapBindings pass and handed to the base constructor. No
 * variables or observed fields exist, so dirtyFlags is the only state: construction sets it so
 * that a rebind is requested, and executeBindings clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.tallafen.visitor.R;

public class FragmentPayNearMeViewerBindingImpl extends FragmentPayNearMeViewerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar, 1);
        viewIdMap.put(R.id.web_view, 2);
    }

    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    public FragmentPayNearMeViewerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root at 0, then toolbar and web_view at 1 and 2, as viewIdMap assigns
        // them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    private FragmentPayNearMeViewerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order and parameter order agree here: the toolbar comes from slot 1 and the web
        // view from slot 2.
        super(bindingComponent, root, 0
                        , (Toolbar) bindings[1]
                        , (WebView) bindings[2]
        );

        this.rootLayout = (LinearLayout) bindings[0];
        // The root's tag is cleared once mapping is done, and setRootTag then ties this binding to
        // the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

/*
 * Binds a layout with a LinearLayout root holding a title, a description and an icon, and has no
 * variables. mapBindings sizes the array to four slots from viewsWithIds. The root stays in this
 * class, while the three child views go to LayoutNotificationExpandedBinding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

public class LayoutNotificationExpandedBindingImpl extends LayoutNotificationExpandedBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // title_0372 lands in slot 1, description in slot 2 and icon_0371 in slot 3.
        viewsWithIds.put(R.id.title_0372, 1);
        viewsWithIds.put(R.id.description, 2);
        viewsWithIds.put(R.id.icon_0371, 3);
    }
    // views
    private final LinearLayout rootLayout;

    public LayoutNotificationExpandedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private LayoutNotificationExpandedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor gets the description from slot 2 first, the icon from slot 3 second
        // and the title from slot 1 last, so slot numbers and argument positions differ.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, so the binding starts with one pending pass over fully assigned fields.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    // dirty flag
    private  long dirtyFlags = -1L;
}

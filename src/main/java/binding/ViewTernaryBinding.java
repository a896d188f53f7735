/*
 * Binds a layout with a caption text, an image and a text view, exposing the three as final
 * fields; it has no variables, so rebinding only clears the dirty flag. The static id map tells
 * mapBindings which slot each view goes into, and the constructor reads the views back from those
 * slots.
 */
package binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.tallafen.visitor.R;

/**
 * Binds view_ternary: its views by id.
 */
public class ViewTernaryBinding extends ViewDataBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 0 is the root, so the named views take slots 1 to 3.
        sViewsWithIds.put(R.id.caption, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.text, 3);
    }

    public final TextView caption;
    public final ImageView image;
    public final TextView text;
    private long mDirtyFlags = -1L;

    public ViewTernaryBinding(DataBindingComponent bindingComponent, View root) {
        // 4 slots: the root plus the three mapped views; the count must exceed the highest slot in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ViewTernaryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each cast throws ClassCastException if the view with that id has another type in the
        // layout.
        this.caption = (TextView) bindings[1];
        this.image = (ImageView) bindings[2];
        this.text = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    public static ViewTernaryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflates view_ternary with the default component; with attachToRoot false the parent
        // only supplies layout params.
        return inflateInternal(inflater, R.layout.view_ternary, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}

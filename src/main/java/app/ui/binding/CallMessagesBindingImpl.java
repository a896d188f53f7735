/*
 * Pushes three values onto a card layout: visible toggles secondCard, selected toggles firstCard
 * and name fills text2. Each setter stores its value, sets its own dirty bit (visible 1, name 2,
 * selected 4), notifies the matching property id and requests a rebind; invalidateAll sets bit 8.
 * executeBindings takes and clears the bits under the lock. It then updates only the views whose
 * mask includes a set bit, so bit 8 refreshes all three.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import text.TextBinder;
import app.ui3.ViewVisibility;

public class CallMessagesBindingImpl extends CallMessagesBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 marks every bit pending until the constructor's invalidateAll replaces it with 8.
     */
    private long dirtyFlags = -1L;

    static {
        // firstCard, secondCard and text2 are not listed here; mapBindings finds them for slots 1
        // to 3 by their layout tags, which the constructor then clears.
        viewIdMap.put(R.id.text3, 4);
        viewIdMap.put(R.id.text4, 5);
        viewIdMap.put(R.id.text1, 6);
    }

    public CallMessagesBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewIdMap));
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setName(@Nullable String name) {
        this.name = name;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Property id 1 is the same id setVariable accepts for name.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 4L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setVisible(@Nullable Boolean visible) {
        this.visible = visible;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a setter called during this pass sets its
            // bit again and triggers another pass rather than being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final Boolean viewModelVisible = this.visible;
        final String viewModelName = this.name;
        final Boolean viewModelSelected = this.selected;

        boolean firstCardVisible = false;
        boolean secondCardVisible = false;
        {
            long dirtyFlagsTmp;

            // Mask 9 is visible (1) or full rebind (8); safeUnbox turns a null Boolean into false.
            dirtyFlagsTmp = dirtyFlags & 9L;
            if (dirtyFlagsTmp != 0L) {
                secondCardVisible = ViewDataBinding.safeUnbox(viewModelVisible);
            }

            // Mask 0xc is selected (4) or full rebind (8).
            dirtyFlagsTmp = dirtyFlags & 0xcL;

            if (dirtyFlagsTmp != 0L) {
                firstCardVisible = ViewDataBinding.safeUnbox(viewModelSelected);
            }
        }

        {
            if ((dirtyFlags & 0xcL) != 0L) {
                ViewVisibility.setOccupyingVisibility(firstCard, firstCardVisible, false);
            }

            if ((dirtyFlags & 9L) != 0L) {
                ViewVisibility.setOccupyingVisibility(secondCard, secondCardVisible, false);
            }

            // Mask 0xa is name (2) or full rebind (8). Example: after only setName, dirtyFlags is
            // 2, so 2 & 9 and 2 & 0xc are 0 and only text2 is rewritten.
            if ((dirtyFlags & 0xaL) != 0L) {
                TextBinder.setText(text2, viewModelName);
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 1, 2 and 6 match the property ids the setters notify. Any other id returns false,
        // and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setName((String) variable);
        }
        else if (2 == variableId) {
            setSelected((Boolean) variable);
        }
        else if (6 == variableId) {
            setVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 8L;
        }
        requestRebind();
    }

    private CallMessagesBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
            Object[] bindings) {
        // Slot 2 becomes firstCard and slot 1 secondCard; text1, text3 and text4 come from the id
        // slots 6, 4 and 5.
        super(bindingComponent, root, 0, (CardView) bindings[2], (CardView) bindings[1], (TextView) bindings[6],
                (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        firstCard.setTag(null);
        secondCard.setTag(null);
        final ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        this.rootLayout = rootLayout;

        text2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}

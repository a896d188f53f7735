/*
 * Writes a hidden-message row's status icon without the data binding machinery. bind finds
 * rightIcon in the given root, and setViewModel sets the item's online icon as that view's
 * background straight away. Every binding hook is empty, so nothing is ever pending or scheduled,
 * and setVariable accepts no variable.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import air.HomeWAV.R;
import app.ui.binding.HideMessageDescriptionViewBinding;

/**
 * Binds view_status beside an inmate's hidden message: its right icon is the inmate's status.
 */
public class HiddenMessageDescriptionBinding extends HideMessageDescriptionViewBinding {

    private HiddenMessageDescriptionBinding(View root, ImageView statusView) {
        super(null, root, 0, statusView);
    }

    /**
     * The status view is looked up by the rightIcon id inside root. The base class receives no
     * other view.
     */
    public static HiddenMessageDescriptionBinding bind(View root) {
        return new HiddenMessageDescriptionBinding(root, root.findViewById(R.id.rightIcon));
    }

    @Override
    public void setViewModel(chat.HiddenMessageItem viewModel) {
        // A null item clears the background, so a reused row does not keep the previous item's
        // icon.
        statusView.setBackground(viewModel != null ? viewModel.getOnlineIcon() : null);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}

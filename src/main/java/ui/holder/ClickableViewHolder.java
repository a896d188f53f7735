package ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import selection.SelectionHandler;

/**
 * A view holder implementation that attaches a click listener to itself.
 * Use in conjunction with selection handling, see {@link SelectionHandler}.
 */
public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ClickableViewHolder(View itemView) {
        super(itemView);
        // Registered in the constructor, so every holder gets clicks. With no handler set, clicks
        // do nothing.
        itemView.setOnClickListener(this);
    }

    private SelectionHandler selectionHandler;

    public void onSelected() {}

    public void onUnselected() {}

    public void setSelectionHandler(SelectionHandler selectionHandler) {
        this.selectionHandler = selectionHandler;
    }

    @Override
    public void onClick(View v) {
        if (this.selectionHandler != null) {
            // Asking the handler hands it the tap: a group row's handler toggles the group and
            // answers whether it was expanded. getAdapterPosition can be NO_POSITION (-1) while
            // layout is pending.
            if (this.selectionHandler.isSelected(this.getAdapterPosition())) {
                this.onSelected();
            }
            else {
                this.onUnselected();
            }
        }
    }
}

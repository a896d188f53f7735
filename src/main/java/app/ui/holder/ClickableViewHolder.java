/*
 * Gives list item holders click-to-toggle selection. The whole item view is the click target, each
 * click asks the SelectionListener to toggle this holder's adapter position, and the reply picks
 * which hook runs. With no listener set, clicks do nothing.
 */
package app.ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.SelectionListener;

public abstract class ClickableViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private SelectionListener selectionListener;

    public ClickableViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * Empty by default, so subclasses override only the hooks they need.
     */
    public void onItemSelected() {
    }

    public void onItemDeselected() {
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public void onClick(View view) {
        if (selectionListener != null) {
            // The listener reports whether the clicked item is now selected
            if (selectionListener.toggleSelection(getAdapterPosition())) {
                onItemSelected();
            } else {
                onItemDeselected();
            }
        }
    }
}

package ui.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A view holder implementation that does not attach a click listener.
 */
public class SimpleViewHolder extends RecyclerView.ViewHolder {
    /**
     * Use ClickableViewHolder when selection callbacks are needed.
     */
    public SimpleViewHolder(View itemView) {
        super(itemView);
    }

}

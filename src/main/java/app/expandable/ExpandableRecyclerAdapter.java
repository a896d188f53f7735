/*
 * RecyclerView adapter over groups and their children, shown as one flat list. ExpandableList maps
 * each flat position to a group or child position. Group holders send clicks to onGroupClick,
 * which toggles the group through ExpandCollapseController. The controller then calls back
 * onGroupExpanded or onGroupCollapsed, and these notify RecyclerView of the inserted or removed
 * child rows. View type 1 marks a child and 2 marks a group.
 */
package app.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import java.util.List;

import listener.ExpandCollapseListener;
import listener.OnGroupClickListener;
import ui.holder.ClickableViewHolder;
import ui.holder.SimpleViewHolder;

public abstract class ExpandableRecyclerAdapter<GVH extends ClickableViewHolder, CVH extends SimpleViewHolder> extends RecyclerView.Adapter
        implements ExpandCollapseListener, OnGroupClickListener {

    /**
     * The controller changes the expanded state of this same instance, so item count and positions
     * change after each toggle.
     */
    protected ExpandableList expandableList;

    private OnGroupClickListener listener;
    private ExpandCollapseController expandCollapseController;

    public ExpandableRecyclerAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new ExpandableList(groups);
        // Passing this as the listener is what turns each toggle into RecyclerView notifications.
        expandCollapseController = new ExpandCollapseController(expandableList, this);
    }

    @Override
    public void onGroupCollapsed(int positionStart, int itemCount) {
        // positionStart is the group's flat index plus one, which is its first child row. A group
        // at flat 3 with 4 children collapses rows 4 to 7. A group with no children skips the
        // notification.
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
        }
    }

    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
        }
    }

    @Override
    public boolean onGroupClick(int flatPos) {
        if (listener != null) {
            listener.onGroupClick(flatPos);
        }
        return expandCollapseController.toggleGroup(flatPos);
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // These codes are the same ones onCreateViewHolder and onBindViewHolder dispatch on.
        return expandableList.getUnflattenedPosition(position).type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int flatPosition) {
        ExpandableListPosition expandableListPosition = expandableList.getUnflattenedPosition(flatPosition);
        ExpandableGroup group = expandableList.getExpandableGroup(expandableListPosition);
        // A type other than 1 or 2 binds nothing.
        switch (expandableListPosition.type) {
            case 1:
                onBindChildViewHolder((CVH) holder, flatPosition, group, expandableListPosition.childPos);
                break;
            case 2:
                onBindGroupViewHolder((GVH) holder, flatPosition, group);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder check;
        switch (viewType) {
            case 1:
                check = onCreateChildViewHolder(parent, viewType);
                break;
            case 2:
                check = onCreateGroupViewHolder(parent, viewType);
                ((ClickableViewHolder)check).setSelectionHandler(this);
                break;
            default:
                // Any type code other than 1 or 2 fails here.
                throw new IllegalArgumentException("viewType is not valid");
        }
        return check;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);
}

package app.expandable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableList;
import com.thoughtbot.expandablerecyclerview.models.ExpandableListPosition;

import listener.ExpandCollapseListener;

/**
 * Uses the {@link ExpandableList} to change the expanded/collapsed state of the groups.
 */
public class ExpandCollapseController {

    private ExpandableList groupManager;
    private ExpandCollapseListener listener;

    public ExpandCollapseController(ExpandableList groupManager, ExpandCollapseListener listener) {
        this.groupManager = groupManager;
        this.listener = listener;
    }

    /**
     * The flag is flipped before notifying, so anything reading expandedGroupIndexes during the
     * callback already sees the new state.
     */
    private void collapseGroup(ExpandableListPosition flatItem) {
        groupManager.expandedGroupIndexes[flatItem.groupPos] = false;

        if (listener != null) {
            // The count comes from the group's items. A group with zero items still toggles, and
            // the listener receives zero.
            int childCount = groupManager.groups.get(flatItem.groupPos).getItemCount();
            listener.onGroupCollapsed(groupManager.getFlattenedGroupIndex(flatItem) + 1, childCount);
        }
    }

    private void expandGroup(ExpandableListPosition flatItem) {
        groupManager.expandedGroupIndexes[flatItem.groupPos] = true;

        if (listener != null) {
            int childCount = groupManager.groups.get(flatItem.groupPos).getItemCount();
            listener.onGroupExpanded(groupManager.getFlattenedGroupIndex(flatItem) + 1, childCount);
        }
    }

    /**
     * Toggles the expand/collapse state of a specific group, which will either expand or collapse
     * that group.
     *
     * @return whether the group was expanded before the toggle
     */
    public boolean toggleGroup(int flatPos) {
        // flatPos must be a visible position. A child position toggles its owning group.
        ExpandableListPosition flatItem = groupManager.getUnflattenedPosition(flatPos);
        boolean expanded = groupManager.expandedGroupIndexes[flatItem.groupPos];
        if (expanded) {
            collapseGroup(flatItem);
        } else {
            expandGroup(flatItem);
        }

        // Returns the state before the toggle. True means the group has just collapsed.
        return expanded;
    }
}

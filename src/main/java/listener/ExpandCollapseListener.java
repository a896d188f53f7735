package listener;

/**
 * Told which flat rows a group's children take when the group opens or closes.
 */
public interface ExpandCollapseListener {
    void onGroupExpanded(int positionStart, int itemCount);

    void onGroupCollapsed(int positionStart, int itemCount);
}

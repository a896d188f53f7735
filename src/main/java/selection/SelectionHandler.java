package selection;

/**
 * Answers a clickable row's tap with whether the row counts as selected.
 */
public interface SelectionHandler {
    boolean isSelected(int position);
}

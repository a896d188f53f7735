package listener;

import selection.SelectionHandler;

/**
 * A tap on a group row; the answer tells whether the group was expanded before the tap, which is
 * what a group row's holder reads as its selection.
 */
public interface OnGroupClickListener extends SelectionHandler {
    boolean onGroupClick(int flatPos);

    @Override
    default boolean isSelected(int position) {
        return onGroupClick(position);
    }
}

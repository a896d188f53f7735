/*
 * Shared comparator that orders Map.Entry objects by their Integer values, ascending; entries with
 * values 3 and 5 compare negative. Values that are not Integer throw ClassCastException.
 */
package vision.text;

import java.util.Comparator;
import java.util.Map;

public final class EntryValueComparator implements Comparator {
    public static final EntryValueComparator INSTANCE = new EntryValueComparator();

    private EntryValueComparator() {
    }

    @Override
    public final int compare(Object first, Object second) {
        Map.Entry entry = (Map.Entry) first;
        return ((Integer) entry.getValue()).compareTo((Integer) ((Map.Entry) second).getValue());
    }
}

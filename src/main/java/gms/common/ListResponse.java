package gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;
import parcel.ParcelWriter;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable item list with a count.
 */
public class ListResponse extends ParcelableBase {

    /**
     * Parcel creator instance.
     */
    public static final Parcelable.Creator<ListResponse> CREATOR = new ListResponseCreator();

    /**
     * Item container.
     */
    private List items;

    /**
     * List item count.
     */
    private final int count;

    /**
     * Create a list response.
     *
     * @param count Entry count.
     * @param items Item container.
     */
    public ListResponse(int count, List items) {
        this.count = count;
        this.items = items;
    }

    /**
     * Get the item count.
     *
     * @return Item count.
     */
    public final int getCount() {
        return count;
    }

    /**
     * Get the item container.
     *
     * @return Item container.
     */
    public final List getItems() {
        return items;
    }

    /**
     * Add item to collection.
     *
     * @param item List item.
     */
    public final void addItem(ListItem item) {
        if (items == null) {
            items = new ArrayList();
        }
        items.add(item);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int header = ParcelWriter.beginHeader(out);
        ParcelWriter.writeInt(out, 1, this.getCount());
        ParcelWriter.writeTypedList(out, 2, this.getItems(), false);
        ParcelWriter.finishHeader(out, header);
    }
}

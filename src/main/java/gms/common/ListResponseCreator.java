/*
 * Reads a ListResponse from a parcel in the tagged layout its writeToParcel uses, where field 1
 * holds the count and field 2 the typed ListItem list.
 */
package gms.common;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelReader;

import java.util.ArrayList;

/**
 * Creator class for {@link ListResponse}.
 */
public final class ListResponseCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel in) {
        // Marks where this object's data ends; the loop reads tagged fields until the parcel
        // reaches that position.
        int parent = ParcelReader.readHeaderEnd(in);
        // Fields that never appear keep count 0 and items null.
        int count = 0;
        ArrayList items = null;
        while (in.dataPosition() < parent) {
            int field = ParcelReader.readHeader(in);
            switch (ParcelReader.getFieldId(field)) {
                case 1:
                    count = ParcelReader.readInt(in, field);
                    break;
                case 2:
                    items = ParcelReader.readTypedList(in, field, ListItem.CREATOR);
                    break;
                default:
                    // Unknown ids are skipped, so the loop still reaches the end position.
                    ParcelReader.skipField(in, field);
            }
        }
        ParcelReader.finishRead(in, parent);
        ListResponse instance = new ListResponse(count, items);
        return instance;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListResponse[size];
    }
}

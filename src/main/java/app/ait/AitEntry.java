/*
 * Deprecated metadata entry pairing an int control code with a URL string, able to cross process
 * boundaries as a Parcelable. writeToParcel writes the URL and then the code, and CREATOR reads
 * them back in that same order; changing the order on one side only would swap the fields.
 */
package app.ait;

import android.os.Parcel;
import android.os.Parcelable;

import metadata.Metadata;

import util.Assertions;

@Deprecated
public final class AitEntry implements Metadata.Entry {

    public static final Parcelable.Creator<AitEntry> CREATOR =
            new Parcelable.Creator<AitEntry>() {

                @Override
                public AitEntry createFromParcel(Parcel in) {
                    String url = Assertions.validate(in.readString());
                    int controlCode = in.readInt();
                    return new AitEntry(controlCode, url);
                }

                @Override
                public AitEntry[] newArray(int size) {
                    return new AitEntry[size];
                }
            };

    public final int controlCode;
    public final String url;

    public AitEntry(int controlCode, String url) {
        this.controlCode = controlCode;
        this.url = url;
    }

    /**
     * Returns 0 because the parcel holds only a string and an int, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Ait(controlCode=" + controlCode + ",url=" + url + ")";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(controlCode);
    }
}

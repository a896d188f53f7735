/*
 * Holds five public mutable values (four ints and a millisecond timestamp long) and writes them
 * into an Android Parcel through ParcelWriter. Reading happens in ParcelableRecordCreator.
 */
package mlkit.stats;

import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.ParcelWriter;
import safeparcel.SafeParcelableBase;

public final class ParcelableRecord extends SafeParcelableBase {

  /**
   * Android requires a Parcelable class to expose a static CREATOR for reading instances back.
   */
  public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableRecordCreator();

  public int primaryValue;

  public int secondaryValue;

  public int tertiaryValue;

  public long timestampMillis;

  public int quaternaryValue;

  public ParcelableRecord(
      int primaryValue,
      int secondaryValue,
      int tertiaryValue,
      long timestampMillis,
      int quaternaryValue) {
    this.primaryValue = primaryValue;
    this.secondaryValue = secondaryValue;
    this.tertiaryValue = tertiaryValue;
    this.timestampMillis = timestampMillis;
    this.quaternaryValue = quaternaryValue;
  }

  @Override
  public final void writeToParcel(
      Parcel parcel,
      int
          flags) {
    // Fields are written with ids 2 to 6 inside an object header.
    int token = ParcelWriter.beginObjectHeader(parcel);
    ParcelWriter.writeInt(parcel, 2, primaryValue);
    ParcelWriter.writeInt(parcel, 3, secondaryValue);
    ParcelWriter.writeInt(parcel, 4, tertiaryValue);
    ParcelWriter.writeLong(parcel, 5, timestampMillis);
    ParcelWriter.writeInt(parcel, 6, quaternaryValue);
    // Uses the token returned by beginObjectHeader to close the header opened above, after all
    // five fields.
    ParcelWriter.finishObjectHeader(parcel, token);
  }
}

/*
 * Carries a call and its maximum call duration between Android components as a Parcelable. The
 * call is written first, through its own parceling, and the duration follows as a long.
 */
package app.response

import android.os.Parcel
import android.os.Parcelable
import app.chat.Call
import com.google.gson.annotations.SerializedName

data class CallWrapper(
  @field:SerializedName("call") val call: Call,
  @field:SerializedName("max_call_duration") val maxCallDuration: Long
) : Parcelable {
  companion object {
    @JvmField val CREATOR: Parcelable.Creator<CallWrapper> = CallWrapperCreator()
  }

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    // The creator reads the call and then the long in this same order, so changing one order
    // without the other breaks the parcel.
    call.writeToParcel(out, flags)
    out.writeLong(maxCallDuration)
  }

  class CallWrapperCreator : Parcelable.Creator<CallWrapper> {
    override fun createFromParcel(parcel: Parcel): CallWrapper {
      val call = Call.CREATOR.createFromParcel(parcel)
      val maxCallDuration = parcel.readLong()
      return CallWrapper(call, maxCallDuration)
    }

    override fun newArray(size: Int): Array<CallWrapper?> {
      return arrayOfNulls(size)
    }
  }
}

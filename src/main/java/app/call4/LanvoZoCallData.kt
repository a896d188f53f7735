/*
 * Bundles a call request, its wrapper and the connection parameters into one Parcelable. The
 * parcel constructor reads the parts in the same order that writeToParcel writes them.
 */
package app.call4

import android.os.Parcel
import android.os.Parcelable
import app.core.CallRequest
import app.dto.CallWrapper

data class LanvoZoCallData(
    val call: CallRequest,
    val wrapper: CallWrapper,
    val lanvoZoParams: LanvoZoParameters
): Parcelable{
    /**
     * The CREATORs read CallRequest and the parameters directly. The wrapper is preceded by a
     * class header from writeParcelable, and the !! throws if a null wrapper was written.
     */
    constructor(parcel: Parcel) : this(
        CallRequest.CREATOR.createFromParcel(parcel),
        parcel.readParcelable(LanvoZoCallData::class.java.classLoader)!!,
        LanvoZoParameters.CREATOR.createFromParcel(parcel)
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        call.writeToParcel(dest, flags)
        dest.writeParcelable(wrapper, flags)
        lanvoZoParams.writeToParcel(dest, flags)
    }

    class LanvoZoCallDataCreator: Parcelable.Creator<LanvoZoCallData>{
        override fun createFromParcel(parcel: Parcel): LanvoZoCallData {
            return LanvoZoCallData(parcel)
        }

        override fun newArray(size: Int): Array<LanvoZoCallData?> {
            return arrayOfNulls(size)
        }
    }

    companion object{
        @JvmField
        val CREATOR = LanvoZoCallDataCreator()
    }
}

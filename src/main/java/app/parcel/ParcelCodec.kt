package app.parcel

import android.os.Parcel
import kotlinx.datetime.LocalDateTime

/**
 * Writes a date-time into a parcel as its ISO text (null as null), and reads it back.
 */
object ParcelCodec {

    fun write(value: LocalDateTime?, dest: Parcel, flags: Int) {
        dest.writeString(value?.toString())
    }

    fun read(parcel: Parcel): LocalDateTime? = parcel.readString()?.let(LocalDateTime::parse)
}

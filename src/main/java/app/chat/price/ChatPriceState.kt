/*
 * Holds prices for each message type as BigDecimal, a price unit string and a message age, and
 * lets Android carry them between components as a Parcelable. writeToParcel writes the six prices
 * as Serializable values, then the unit string, then the age int, and CREATOR.createFromParcel
 * reads them back in that exact order. equals and hashCode cover all eight fields, so instances
 * compare by value.
 */
package app.chat.price

import android.os.Parcel
import android.os.Parcelable
import java.math.BigDecimal

class ChatPriceState(
        val videoPrice: BigDecimal,
        val libraryMessagePrice: BigDecimal,
        val imagePrice: BigDecimal,
        val gifPrice: BigDecimal,
        val textPrice: BigDecimal,
        val voicePrice: BigDecimal,
        val priceUnit: String,
        val messageAge: Int,
) : Parcelable {

    /**
     * The write order must match the read order in createFromParcel; reordering either side feeds
     * the wrong values to the constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(videoPrice)
        dest.writeSerializable(libraryMessagePrice)
        dest.writeSerializable(imagePrice)
        dest.writeSerializable(gifPrice)
        dest.writeSerializable(textPrice)
        dest.writeSerializable(voicePrice)
        dest.writeString(priceUnit)
        dest.writeInt(messageAge)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int = 0

    /**
     * BigDecimal equality checks scale, so a price of 1.0 and one of 1.00 make two states unequal.
     */
    override fun equals(other: Any?): Boolean =
            if (this === other) true
            else if (other !is ChatPriceState) false
            else videoPrice == other.videoPrice &&
                    libraryMessagePrice == other.libraryMessagePrice &&
                    imagePrice == other.imagePrice &&
                    gifPrice == other.gifPrice &&
                    textPrice == other.textPrice &&
                    voicePrice == other.voicePrice &&
                    priceUnit == other.priceUnit &&
                    messageAge == other.messageAge

    /**
     * Combines field hashes with the factor 31 over the same fields equals compares, so equal
     * states hash alike.
     */
    override fun hashCode(): Int {
        var result = videoPrice.hashCode()
        result = 31 * result + libraryMessagePrice.hashCode()
        result = 31 * result + imagePrice.hashCode()
        result = 31 * result + gifPrice.hashCode()
        result = 31 * result + textPrice.hashCode()
        result = 31 * result + voicePrice.hashCode()
        result = 31 * result + priceUnit.hashCode()
        result = 31 * result + messageAge.hashCode()
        return result
    }

    override fun toString(): String =
            "ChatPriceState(videoPrice=${videoPrice}, libraryMessagePrice=${libraryMessagePrice}, " +
                    "imagePrice=${imagePrice}, gifPrice=${gifPrice}, textPrice=${textPrice}, " +
                    "voicePrice=${voicePrice}, priceUnit=${priceUnit}, messageAge=${messageAge})"

    companion object CREATOR : Parcelable.Creator<ChatPriceState> {
        /**
         * The casts and the non-null assertion throw if the parcel was not written by
         * writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): ChatPriceState {
            return ChatPriceState(
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readSerializable() as BigDecimal,
                    parcel.readString()!!,
                    parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls sized for Parcelable array unmarshalling.
         */
        override fun newArray(size: Int): Array<ChatPriceState?> {
            return arrayOfNulls(size)
        }
    }
}

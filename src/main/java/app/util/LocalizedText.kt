/*
 * Carries displayable text as a string resource id plus format arguments. The text is resolved
 * against a Context only when needed, so the value can cross a Parcel without holding the text
 * itself.
 */
package app.util

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

sealed class LocalizedText : Parcelable {

    abstract fun resolve(context: Context): String

    class ResourceText(
        private val resourceId: Int,
        private vararg val args: Any?
    ) : LocalizedText() {

        override fun resolve(context: Context): String {

            // The stored arguments are spread into the resource's format string, so their count
            // and types must fit its placeholders.
            return context.resources.getString(resourceId, *args)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(resourceId)
            // The count goes first so createFromParcel knows how many values to read. Each
            // argument goes through writeValue, so it must be a type a Parcel can write.
            dest.writeInt(args.size)
            args.forEach {
                dest.writeValue(it)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResourceText> = object : Parcelable.Creator<ResourceText> {
                override fun createFromParcel(parcel: Parcel): ResourceText {
                    val resourceId = parcel.readInt()
                    val argsSize = parcel.readInt()
                    val args = Array(argsSize) {
                        // The class's loader is passed so that Parcelable or Serializable
                        // arguments can be rebuilt.
                        parcel.readValue(ResourceText::class.java.classLoader)
                    }
                    return ResourceText(resourceId, *args)
                }

                override fun newArray(size: Int): Array<ResourceText?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

/*
 * Wraps a link category and its Uri as a Parcelable value. parse picks the DeepLinkType from the
 * Uri's last path segment and returns null for unknown segments; the strings match those
 * DeepLinkBuilder emits, so a built Uri parses back to its own type.
 */
package app.deeplink2

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class DeepLink(
	val type: DeepLinkType,
	val uri: Uri
) : Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(out: Parcel, flags: Int) {
		// Fields are written as the enum name, then the Uri; createFromParcel must read them in
		// this same order.
		out.writeString(type.name)
		out.writeParcelable(uri, flags)
	}

	@Suppress("DEPRECATION")
	companion object CREATOR : Parcelable.Creator<DeepLink> {
		/**
		 * valueOf throws on a name that is not in DeepLinkType, and either read throws if it
		 * returns null.
		 */
		override fun createFromParcel(parcel: Parcel): DeepLink = DeepLink(
			DeepLinkType.valueOf(parcel.readString()!!),
			parcel.readParcelable(DeepLink::class.java.classLoader)!!
		)
		override fun newArray(size: Int): Array<DeepLink?> = arrayOfNulls(size)

		fun parse(uri: Uri): DeepLink? {
			val type = when (uri.lastPathSegment) {
				"signup" -> DeepLinkType.SIGNUP
				"add-funds" -> DeepLinkType.ADD_FUNDS
				"add-mivatia" -> DeepLinkType.ADD_MIVATIA
				"faq" -> DeepLinkType.FAQ
				"messages" -> DeepLinkType.MESSAGE_CENTER
				"notifications" -> DeepLinkType.NOTIFICATION_CENTER
				"social-media" -> DeepLinkType.SOCIAL
				"contact" -> DeepLinkType.SUPPORT
				"tutorials" -> DeepLinkType.TUTORIALS
				"schedule-visit" -> DeepLinkType.SCHEDULE_VISIT
				"conversation" -> DeepLinkType.CONVERSATION
				"manage-payment-methods" -> DeepLinkType.MANAGE_PAYMENT_METHODS
				"manage-funds" -> DeepLinkType.MANAGE_FUNDS
				"inbox" -> DeepLinkType.INBOX
				else -> null
			}

			return if (type != null) DeepLink(type, uri) else null
		}
	}
}

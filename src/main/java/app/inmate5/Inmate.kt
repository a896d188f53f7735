package app.inmate5

import android.os.Parcelable
import app.chat.AvailabilityStatus
import kotlinx.parcelize.Parcelize
import java.math.BigDecimal

/**
 * An inmate connected to the visitor, as stored by InmateRepository, with the rates and flags
 * that price a message (billing/).
 */
@Parcelize
data class Inmate(
    val id: String,
    val prisonId: String? = null,
    /** The inmate's id as the visitor's visits name it. */
    val externalId: String? = null,
    val facilityId: String? = null,
    val reservationId: String = "0",
    val firstName: String = "",
    val middleName: String? = null,
    val lastName: String = "",
    val displayName: String? = null,
    val messageLabel: String? = null,
    val photoId: String? = null,
    val status: AvailabilityStatus? = null,
    val creditBalance: BigDecimal? = null,
    val recommendedBalance: String? = null,
    val paymentProvider: String? = null,
    val flagOverride: FlagOverride? = null,
    val mediaEnabled: Boolean? = null,
    val mediaPresent: Boolean? = null,
    val messageRate: String? = null,
    val baseRate: String? = null,
    val primaryRate: String? = null,
    val secondaryRate: String? = null,
    val tertiaryRate: String? = null,
    val quaternaryRate: String? = null,
    val perMinuteBilling: String? = null,
    val visibility: String? = null,
    /** Whether the visitor refuses the inmate's calls: null or "0" allows them. */
    val caldaDor: String? = null,
    val isArchived: Boolean = false
) : Parcelable {
    val fullName: String get() = listOfNotNull(firstName, middleName, lastName).filter { it.isNotBlank() }.joinToString(" ")
    val name: String get() = displayName ?: fullName
    /** The balance is the inmate's credit balance, under the names its readers use. */
    val balance: BigDecimal? get() = creditBalance
    val credits: BigDecimal? get() = creditBalance

    /**
     * Switches set for this inmate that override the facility's media and billing settings; a
     * null switch leaves the default.
     */
    @Parcelize
    data class FlagOverride(
        val video: Boolean? = null,
        val voice: Boolean? = null,
        val chargeable: Boolean? = null,
        val nonZeroRate: Boolean? = null,
        val media: Boolean? = null,
        val billed: Boolean? = null
    ) : Parcelable {
        fun hasVideo() = video
        fun hasVoice() = voice
        fun isChargeable() = chargeable
        fun hasNonZeroRate() = nonZeroRate
        fun hasMedia() = media
        fun isBilled() = billed
    }
}

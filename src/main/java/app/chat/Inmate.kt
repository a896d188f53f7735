package app.chat

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An inmate connected to the visitor (the "mivatia" table of InmateDao), with the rates and
 * flags that price messages and calls (app/billing).
 */
@Entity(tableName = "mivatia")
data class Inmate(
    @PrimaryKey val id: String,
    @ColumnInfo(name = "prison_id") val visitorId: String? = null,
    val inmateId: String? = null,
    val externalId: String? = null,
    val facilityId: String? = null,
    val name: String? = null,
    val displayName: String? = null,
    val status: AvailabilityStatus? = null,
    val availability: AvailabilityStatus? = null,
    @ColumnInfo(name = "prison_credit_balance") val balance: String? = null,
    val recommendedBalance: String? = null,
    var caldaDor: String? = null,
    val paymentGateway: String? = null,
    val pricingType: String? = null,
    val callRate: String? = null,
    val voiceRate: String? = null,
    val mmsRate: String? = null,
    val videoRate: String? = null,
    val inmateRate: String = "0",
    val customRate: String? = null,
    val videoFlag: String? = null,
    val messagingEnabled: MessagingEnabled? = null,
    val messagingDefault: Boolean = false,
    val freeCallEnabled: Boolean = false,
    /** The longest voice message the inmate takes, in seconds (the column a migration added). */
    @ColumnInfo(name = "prison_max_voice_message_length") val maxVoiceLength: String? = null,
    /** The longest text message the inmate takes, in characters, when text is limited. */
    val maxCharacters: String? = null
)

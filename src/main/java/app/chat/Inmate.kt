package app.chat

/**
 * An inmate connected to the visitor (the "mivatia" table of InmateDao), with the rates and
 * flags that price messages and calls (app/billing).
 */
data class Inmate(
    val id: String,
    val visitorId: String? = null,
    val inmateId: String? = null,
    val externalId: String? = null,
    val facilityId: String? = null,
    val name: String? = null,
    val displayName: String? = null,
    val status: AvailabilityStatus? = null,
    val availability: AvailabilityStatus? = null,
    val balance: String? = null,
    val creditBalance: String? = null,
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
    val freeCallEnabled: Boolean = false
)

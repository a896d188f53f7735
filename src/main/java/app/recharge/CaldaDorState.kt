package app.recharge

/**
 * Immutable snapshot of auto-recharge flags and the auto-recharge text.
 */
data class CaldaDorState(
	val talkToMeFundsCaldaDor: Boolean? = null,
	val generalFundsCaldaDor: Boolean? = null,
	val caldaDorText: String? = null,
)

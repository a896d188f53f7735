/*
 * Outcome of a recharge: whether it succeeded and whether extension is possible.
 */
package app.recharge

data class RechargeResult(
	val isSuccess: Boolean,
	val isExtensionPossible: Boolean
)

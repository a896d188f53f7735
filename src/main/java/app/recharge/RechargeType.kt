/*
 * Recharge mode that applies: none, manual or automatic.
 */
package app.recharge

enum class RechargeType {
	NONE,
	MANUAL,
	AUTO
}

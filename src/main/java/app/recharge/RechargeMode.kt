/*
 * Lists the three recharge modes a value of this type can take.
 */
package app.recharge

enum class RechargeMode {
    NONE,
    MANUAL,
    AUTO
}

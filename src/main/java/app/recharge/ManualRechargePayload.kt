/*
 * Parcelable carrier of the call, inmate, balance and payment-scope strings for a manual recharge.
 */
package app.recharge

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ManualRechargePayload(
	val callId: String,
	val inmateId: String,
	val balance: String,
	val paymentScope: String
) : Parcelable

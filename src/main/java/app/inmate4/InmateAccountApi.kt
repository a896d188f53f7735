/*
 * Declares suspending calls that show inmate alerts: an inmate being found, coming online or being
 * approved, and low-balance warnings given either as custom text or as a threshold amount.
 */
package app.inmate4

import app.notification.payload.LowBalanceData.LowBalanceType
import java.math.BigDecimal

interface InmateAccountApi {
    suspend fun showInmateFoundRequest(inmateId: String, inmateName: String, value: BigDecimal, content: String)
    suspend fun showIsOnline(inmateId: String, inmateName: String)
    suspend fun showLowBalanceWarningWithCustomContent(inmateId: String, inmateName: String, type: LowBalanceType, content: String)
    suspend fun showIsApproved(inmateName: String)
    suspend fun showLowBalanceWarning(inmateId: String, inmateName: String, type: LowBalanceType, balanceWarningLevel: BigDecimal)
}

package app.inmate4

import app.notification.payload.LowBalanceData.LowBalanceType
import java.math.BigDecimal

/**
 * Every method suspends, so it must be called from a coroutine. None returns a value.
 */
interface InmateAccountApi {
    suspend fun addFunds(inmateId: String, inmateName: String, value: BigDecimal, content: String)
    suspend fun removeLowBalanceNotification(inmateId: String, inmateName: String)
    suspend fun sendLowBalanceNotification(inmateId: String, inmateName: String, type: LowBalanceType, content: String)
    suspend fun findInmateId(inmateName: String)
    suspend fun setLowBalanceWarning(inmateId: String, inmateName: String, type: LowBalanceType, balanceWarningLevel: BigDecimal)
}

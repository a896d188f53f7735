/*
 * Declares the Retrofit endpoint that loads an inmate's transaction history for one month, with an
 * optional fund type filter.
 */
package app.transaction

import app.transaction2.FundType
import app.transaction2.TransactionDto
import retrofit2.http.GET
import retrofit2.http.Query

interface TransactionApi {
    @GET("app/visitor/transaction-history")
    suspend fun transactionHistory(
        @Query("inmate_id") inmateId: String,
        @Query("month") month: String,
        @Query("fund_type") fundType: FundType?,
    ): List<TransactionDto>
}

/*
 * Defines the transaction source. One call loads a month's transactions, and the other builds the
 * URL for that month's PDF export. A null fund type leaves out the filter.
 */
package app.transaction

import okhttp3.HttpUrl
import app.transaction2.FundType
import app.transaction2.Transaction
import kotlinx.datetime.LocalDate

interface TransactionDataSource {
    suspend fun transferHistory(
        inmateId: String,
        month: LocalDate,
        fundType: FundType?
    ): List<Transaction>

    fun pdfDownloadRequest(
        inmateId: String,
        month: LocalDate,
        fundType: FundType?
    ): HttpUrl
}

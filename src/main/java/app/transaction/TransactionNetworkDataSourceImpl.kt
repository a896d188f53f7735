/*
 * Implements the transaction source over the network. History requests go through TransactionApi,
 * and each returned DTO is mapped to a Transaction together with the inmate id. The PDF export is
 * not fetched. Instead, its URL is built on the configured base URL and returned. Both paths send
 * the month in the same format.
 */
package app.transaction

import okhttp3.HttpUrl
import app.transaction2.FundType
import app.transaction2.Transaction
import config.ApiUrlProvider
import inmate.mapping.InmateMapper
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format.byUnicodePattern

class TransactionNetworkDataSourceImpl(
    private val api: TransactionApi,
    private val apiUrl: ApiUrlProvider
) : TransactionDataSource {

    /**
     * Formats the whole date as zero-padded year-month-day, so the day of the month is sent along
     * with the month.
     */
    private fun formatMonth(month: LocalDate): String =
        LocalDate.Format { byUnicodePattern("yyyy-MM-dd") }.format(month)

    override suspend fun transferHistory(
        inmateId: String,
        month: LocalDate,
        fundType: FundType?
    ): List<Transaction> {
        return api.transactionHistory(
            inmateId = inmateId,
            month = formatMonth(month),
            fundType = fundType
        ).map { dto -> InmateMapper.map(dto, inmateId) }
    }

    override fun pdfDownloadRequest(
        inmateId: String,
        month: LocalDate,
        fundType: FundType?
    ): HttpUrl {
        return apiUrl.baseUrl
            .newBuilder()
            .encodedPath("/export/dom-pdf-download")
            .addQueryParameter("page", "visitor-transaction-history")
            .addQueryParameter("inmate_id", inmateId)
            .addQueryParameter("month", formatMonth(month))
            .addQueryParameter("fund_type", fundType?.apiName)
            .addQueryParameter("title", "ExampleApp-Transactions_${month}_${fundType?.apiName ?: "all"}")
            .build()
    }

    companion object
}

package funds

import kotlinx.datetime.LocalDate
import android.net.Uri
import app.transaction2.FundType
import app.transaction2.Transaction

/**
 * Source of an inmate's fund transactions and statements.
 */
interface InmateFundsRepository {
    /**
     * Returns the transactions for the fund type, grouped under keys of the same type as date.
     */
    suspend fun getDailyTransactions(
        inmateId: String,
        date: LocalDate,
        fundType: FundType,
    ): Map<LocalDate, List<Transaction>>

    /**
     * @return URI of the statement
     */
    suspend fun getStatementUri(
        inmateId: String,
        date: LocalDate,
        fundType: FundType,
    ): Uri
}

package transactions2

import Ah.a_2
import Ah.j_2
import Ah.k_2
import app.inmate5.Inmate
import app.transaction2.FundType
import app.transaction2.Transaction

data class TransactionsStatePrototype(
        val inProgress: Boolean,
        val downloadingPdf: Boolean,
        val selectedType: FundType,
        val selectedDate: j_2,
        val selectedInmate: Inmate?,
        val mivatia: List<Inmate>,
        val transactions: Map<k_2, List<Transaction>>) {

    companion object {

        /**
         * Starts in progress with no inmate selected and empty lists and map; getDefault returns
         * this same instance on every call, so derive changes with copy.
         */
        private val DEFAULT_STATE = TransactionsStatePrototype(
                inProgress = true,
                downloadingPdf = false,
                selectedType = FundType.TalkToMeFunds,
                selectedDate = a_2.a.a(),
                selectedInmate = null,
                mivatia = emptyList(),
                transactions = emptyMap())

        @JvmStatic
        fun getDefault() = DEFAULT_STATE
    }
}

package terms

import app.util2.applyAsync
import app.response.TermsData
import ck.u_2
import presenter.factory.Api

/**
 * Unwraps each response to its data and runs it through applyAsync, so callers get TermsData
 * rather than the raw response.
 */
class TermsRepository(
    private val api: Api
) {
    fun getTerms(): u_2<TermsData> {
        return api.getTerms()
            .t { response -> response.getData() }
            .applyAsync()
    }
}

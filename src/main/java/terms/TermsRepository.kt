/*
 * Fetches terms from Api, unwraps each response to its TermsData through getData, then applies
 * applyAsync.
 */
package terms

import app.util2.applyAsync
import app.response.TermsData
import io.reactivex.Single
import presenter.factory.Api

class TermsRepository(
    private val api: Api
) {
    fun getTerms(): Single<TermsData> {
        return api.getTerms()
            .map { response -> response.getData() }
            .applyAsync()
    }
}

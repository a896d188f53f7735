/*
 * Fetches inmate details and a list of names through the API, applying the shared schedulers to
 * each Single. The name list falls back to the constants-provided defaults when the response is
 * not OK or the call errors.
 */
package app.inmate

import presenter.factory.InmateApi
import app.core.NameValue
import app.dto.ApiResponse
import app.dto.InmateDetails
import app.ext.applySingleSchedulers
import com.tallafen.visitor.model.ConstantsResources
import io.reactivex.rxjava3.core.Single

class InmateRepository(
    private val api: InmateApi,
    private val constantsResources: ConstantsResources
) {

    fun getInmateDetails(inmateId: String): Single<ApiResponse<InmateDetails>> {
        return api.fetchDetails(inmateId)
            .applySingleSchedulers()
    }



    /**
     * Wraps each raw default in a NameValue; both fallback paths in loadItems use it.
     */
    private fun loadDefaultItems(): List<NameValue> = constantsResources.defaultList()
        .map { raw -> NameValue(raw) }

    // The response body holds one name per CRLF-separated line; failures fall back to the default list.
    fun loadItems(): Single<List<NameValue>> =
        api.fetchAll()
            .map { response ->
                when {
                    // Only a non-OK response uses defaults; an OK response with a null body yields
                    // an empty list.
                    !response.isOk() -> loadDefaultItems()
                    else -> response.body?.content
                        .orEmpty()
                        .split("\r\n")
                        .filter { it.isNotBlank() }
                        .map { name -> NameValue(name) }
                }
            }
            .onErrorResumeNext { Single.just(loadDefaultItems()) }
            .applySingleSchedulers()
}

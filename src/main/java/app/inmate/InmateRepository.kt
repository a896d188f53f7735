package app.inmate

import Ke.w_2
import presenter.factory.InmateApi
import app.core.NameValue
import app.dto.ApiResponse
import app.dto.InmateDetails
import app.ext.applyAsync
import com.tallafen.visitor.model.ConstantsResources

class InmateRepository(
    private val api: InmateApi,
    private val constantsResources: ConstantsResources
) {

    fun getInmateDetails(inmateId: String): w_2<ApiResponse<InmateDetails>> {
        return api.fetchDetails(inmateId)
            .applyAsync()
    }



    /**
     * Default entries keep their order, one NameValue each.
     */
    private fun loadDefaultItems(): List<NameValue> = constantsResources.defaultList()
        .map { raw -> NameValue(raw) }

    // The response body holds one name per CRLF-separated line; failures fall back to the default list.
    fun loadItems(): w_2<List<NameValue>> =
        api.fetchAll()
            .s({ response ->
                when {
                    // An OK response with no body splits "" into one blank entry, which the filter
                    // drops, so the result is an empty list rather than the defaults. For example,
                    // "a\r\n\r\nb\r\n" gives [a, b].
                    !response.isOk() -> loadDefaultItems()
                    else -> response.body?.content
                        .orEmpty()
                        .split("\r\n")
                        .filter { it.isNotBlank() }
                        .map { name -> NameValue(name) }
                }
            })
            .u({ w_2.r(loadDefaultItems()) })
            .applyAsync()
}

/*
 * Returns the repository's loadItems Single of name-value pairs unchanged, adding no mapping,
 * scheduling or error handling.
 */
package mivatia.usecases

import app.core.NameValue
import app.inmate.InmateRepository
import io.reactivex.rxjava3.core.Single

class CmsContentFetcher(private val cmsRepository: InmateRepository) {
	fun fetchCmsItems(): Single<List<NameValue>> = cmsRepository.loadItems()
}

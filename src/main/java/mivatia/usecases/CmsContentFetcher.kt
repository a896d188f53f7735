package mivatia.usecases

import app.cms.CmsRepository
import app.core.NameValue
import app.rx.Single2

class CmsContentFetcher(private val cmsRepository: CmsRepository) {
	/**
	 * Delegates to the repository without caching or transforming the items.
	 */
	fun fetchCmsItems(): Single2<List<NameValue>> = cmsRepository.loadItems()
}

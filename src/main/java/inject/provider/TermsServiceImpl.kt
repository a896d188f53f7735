/*
 * Fulfils TermsService by forwarding each call unchanged to TermsApi, so any exception from the
 * API call reaches the caller.
 */
package inject.provider

import data.terms.TermsDto

class TermsServiceImpl(private val api: TermsApi) : TermsService {
    override suspend fun getTermsV1(): TermsDto = api.getTermsV1()
    override suspend fun getTermsV2(): TermsDto = api.getTermsV2()
    override suspend fun setTermsAgreed() = api.setTermsAgreed()
}

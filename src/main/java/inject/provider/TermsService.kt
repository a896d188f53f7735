/*
 * Abstracts fetching the terms and recording agreement behind suspend calls, independent of
 * Retrofit.
 */
package inject.provider

import data.terms.TermsDto

interface TermsService {
    suspend fun getTermsV1(): TermsDto
    suspend fun getTermsV2(): TermsDto
    suspend fun setTermsAgreed()
}

package inject.provider

import Nj.f_2
import Nj.o_2
import data.terms.TermsDto

/**
 * Both terms versions return the same TermsDto type. setTermsAgreed returns no body.
 */
interface TermsApi {
    @f_2("app/visitor/terms/v1")
    suspend fun getTermsV1(): TermsDto

    @f_2("app/visitor/terms/v2")
    suspend fun getTermsV2(): TermsDto

    @o_2("visitor/set-terms-agreed")
    suspend fun setTermsAgreed()
}

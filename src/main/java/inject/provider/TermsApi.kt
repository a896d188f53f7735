/*
 * Declares Retrofit endpoints that fetch two versions of the terms as TermsDto and post the
 * visitor's agreement.
 */
package inject.provider

import retrofit2.http.GET
import retrofit2.http.POST
import data.terms.TermsDto

interface TermsApi {
    @GET("app/visitor/terms/v1")
    suspend fun getTermsV1(): TermsDto

    @GET("app/visitor/terms/v2")
    suspend fun getTermsV2(): TermsDto

    @POST("visitor/set-terms-agreed")
    suspend fun setTermsAgreed()
}

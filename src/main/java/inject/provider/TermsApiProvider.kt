package inject.provider

import retrofit2.Retrofit

object TermsApiProvider {
    /**
     * The given Retrofit creates the TermsApi implementation from its interface class.
     */
    fun createTermsApi(retrofit: Retrofit): TermsApi {
        return retrofit.create(TermsApi::class.java)
    }
}

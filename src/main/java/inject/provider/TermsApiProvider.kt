package inject.provider

import Jj.A_2

object TermsApiProvider {
    /**
     * The given A_2 creates the TermsApi implementation from its interface class.
     */
    fun createTermsApi(retrofit: A_2): TermsApi {
        return retrofit.b(TermsApi::class.java)
    }
}

/*
 * Builds a VisitorCallApi implementation from a supplied Retrofit instance, which provides the
 * base URL and client.
 */
package app.visitor.call

import app.visitor.call.VisitorCallApi
import retrofit2.Retrofit

object VisitorCallApiFactory {
    fun createApi(retrofit: Retrofit): VisitorCallApi {
        return retrofit.create(VisitorCallApi::class.java)
    }
}

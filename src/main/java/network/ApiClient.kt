package network

import retrofit2.Retrofit

/**
 * Makes the Retrofit services of the backend's API from the client that keeps the
 * `{ok, body, cause}` envelope.
 */
class ApiClient(private val retrofit: Retrofit) {
    fun <T> create(service: Class<T>): T = retrofit.create(service)
}

/*
 * Builds the TransactionApi implementation from an already configured Retrofit instance.
 */
package app.transaction

import retrofit2.Retrofit

object TransactionApiFactory {
    fun create(retrofit: Retrofit): TransactionApi = retrofit.create(TransactionApi::class.java)
}

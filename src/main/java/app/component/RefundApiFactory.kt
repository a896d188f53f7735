/*
 * Builds the RefundApi implementation from a configured Retrofit instance.
 */
package app.component

import retrofit2.Retrofit

object RefundApiFactory {
    fun createRefundApi(retrofit: Retrofit): RefundApi = retrofit.create(RefundApi::class.java)
}

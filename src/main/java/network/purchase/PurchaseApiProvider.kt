/*
 * Builds the PurchaseApi implementation from a given Retrofit instance.
 */
package network.purchase

import retrofit2.Retrofit

object PurchaseApiProvider {
    fun createPurchaseApi(retrofit: Retrofit): PurchaseApi {
        return retrofit.create(PurchaseApi::class.java)
    }
}

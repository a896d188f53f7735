/*
 * Retrofit endpoint that fetches the minimum deposit as a slug-wrapped BigDecimal.
 */
package network.purchase

import api.response.SlugDto
import java.math.BigDecimal
import retrofit2.http.GET

interface PurchaseApi {
    @GET("app/cms-by-slug?slug=visitor.minimum.deposit")
    suspend fun fetchMinimumDeposit(): SlugDto<BigDecimal>
}

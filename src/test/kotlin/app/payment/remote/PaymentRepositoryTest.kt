/*
 * Checks PaymentRepository.createPayment against a CardApi proxy that answers every method with an
 * unpaid, non-extendable result.
 */
package app.payment.remote

import api.CardApi
import app.caldador.PayInCallResponse
import app.dto.ApiResponse
import app.payment.usecases.DownloadHandlingFee
import app.recharge.RechargeResult
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Test
import payment2.PaymentProvider

class PaymentRepositoryTest {

    private val requests = mutableListOf<String>()

    // The backend's answer to a card payment during a call: the card was not charged.
    private val api = Proxy.newProxyInstance(CardApi::class.java.classLoader, arrayOf(CardApi::class.java)) { _, method, _ ->
        requests += method.name
        // Each call is logged by method name before the same answer is returned, so requests shows
        // which methods the repository used.
        Single.just(ApiResponse(true, null, PayInCallResponse(status = false, isExtensionPossible = false)))
    } as CardApi

    private val repository = PaymentRepository(DownloadHandlingFee(api), PaymentRemoteDataSource(api))

    /**
     * Every argument except the gateway is fixed, and the last one is an empty string.
     */
    private fun pay(gateway: PaymentProvider) =
        repository.createPayment(gateway, "call-1", "10.00", "inmate", "card-token", "100", "")

    @Test
    fun unpaidCardAnswerIsReportedUnpaid() {
        assertEquals(RechargeResult(isSuccess = false, isExtensionPossible = false), pay(PaymentProvider.STRIPE).blockingGet())
        assertEquals(listOf("payInCall"), requests)
    }

    @Test
    fun otherGatewaysAreRefusedWithoutARequest() {
        // The error comes from the repository before any CardApi method runs.
        pay(PaymentProvider.PAYNEARME).test().assertError { it.message == "Payment gateway not supported" }
        assertEquals(emptyList<String>(), requests)
    }
}

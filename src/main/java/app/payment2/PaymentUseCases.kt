/*
 * Bundles the payment-related use cases into one holder so a caller can take them as a single
 * dependency. It has no logic of its own and only exposes each injected instance as a property.
 */
package app.payment2

import app.facility.usecase.GetFacilityDetails
import app.conversation.usecases.UpdateInmateCredits
import mivatia.usecases.RetrieveInmateByVisitor

class PaymentUseCases(val handlingFee: DownloadHandlingFee,
                      val inmate: RetrieveInmateByVisitor,
                      val cards: DownloadCards,
                      val getPayNearMeToken: GetPaynearmeScript,
                      val braintreeToken: DownloadBraintreeToken,
                      val facilityDetails: GetFacilityDetails,
                      val processPayment: ProcessPayment,
                      val updateMivatiaCreditBalance: UpdateInmateCredits)

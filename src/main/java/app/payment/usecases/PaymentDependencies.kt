/*
 * Groups the payment use cases and collaborators into one constructor-injected holder with no
 * logic of its own, so callers reach each dependency through its property.
 */
package app.payment.usecases

import app.conversation2.CreditBalanceUpdater
import mivatia.usecases.RetrieveInmateByVisitor
import visitor.facility.usecase.GetFacilityDetailsUseCase

class PaymentDependencies(
    val handlingFee: DownloadHandlingFee,
    val inmate: RetrieveInmateByVisitor,
    val cards: DownloadCards,
    val getPayNearMeToken: GetPaynearmeScript,
    val facilityDetails: GetFacilityDetailsUseCase,
    val processPayment: ProcessPayment,
    val updateMivatiaCreditBalance: CreditBalanceUpdater,
)

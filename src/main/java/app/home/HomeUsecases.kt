/*
 * Groups ten use cases and services into one value, so a consumer takes a single dependency
 * instead of ten.
 */
package app.home

import app.conversation2.CreditBalanceUpdater
import app.usecases2.UnreadNotificationCountUseCase as GetUnreadNotificationCount
import app.usecases2.UpdateStatusVisibilityUseCase as UpdateStatusVisibility
import data.connection.ConnectionManager
import mivatia.usecases.DownloadVisits
import mivatia.usecases.ObserveVisitorMivatia
import mivatia.usecases.ObserveVisitorMivatiaOrEmpty
import mivatia.usecases.ObserveVisitsSince
import mivatia.usecases.UpdateInmate
import mivatia.usecases.UpdateInmateStateAndCredits

/**
 * As a data class, its equals, hashCode, toString and copy cover all ten properties.
 * GetUnreadNotificationCount and UpdateStatusVisibility are import aliases for the use-case
 * classes named in the imports.
 */
data class HomeUsecases(
    val changeStatusVisibility: UpdateStatusVisibility,
    val downloadVisits: DownloadVisits,
    val heartbeat: ConnectionManager,
    val observeMivatia: ObserveVisitorMivatia,
    val notificationCount: GetUnreadNotificationCount,
    val pendingMivatia: ObserveVisitorMivatiaOrEmpty,
    val scheduledVisits: ObserveVisitsSince,
    val saveInmate: UpdateInmate,
    val updateInmateStateAndCredits: UpdateInmateStateAndCredits,
    val updateMivatiaCreditBalance: CreditBalanceUpdater,
)

/*
 * Groups eleven use-case instances into one data class, so a consumer can receive them together
 * through a single parameter instead of eleven.
 */
package app.usecases

import app.conversation.usecases.UpdateInmateCredits
import app.usecases2.UnreadNotificationCountUseCase
import app.usecases2.UpdateStatusVisibilityUseCase
import dc.ObserveHeartbeatState
import mivatia.usecases.DownloadMivatia
import mivatia.usecases.DownloadVisits
import mivatia.usecases.ObserveMivatia
import mivatia.usecases.ObserveMivatiaOrEmpty
import mivatia.usecases.RetrieveVisits
import mivatia.usecases.SaveInmate
import mivatia.usecases.UpdateInmateStateAndCredits

/**
 * As a data class it gets equals, hashCode, toString and copy over all eleven properties; copy can
 * swap one use case while keeping the rest.
 */
data class HomeUsecases(

    val changeStatusVisibility: UpdateStatusVisibilityUseCase,

    val downloadMivatia: DownloadMivatia,
    val downloadVisits: DownloadVisits,

    val observeHeartbeatState: ObserveHeartbeatState,

    val observeMivatia: ObserveMivatia,
    val notificationCount: UnreadNotificationCountUseCase,
    val pendingMivatia: ObserveMivatiaOrEmpty,
    val scheduledVisits: RetrieveVisits,
    val saveInmate: SaveInmate,
    val updateInmateStateAndCredits: UpdateInmateStateAndCredits,
    val updateMivatiaCreditBalance: UpdateInmateCredits,
)

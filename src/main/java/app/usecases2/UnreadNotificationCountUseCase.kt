package app.usecases2

import app.dispatch.Dispatchers
import app.notifications2.NotificationRepository
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.reactive.asFlow

class UnreadNotificationCountUseCase(
    private val dispatcher: Dispatchers,
    private val notificationRepository: NotificationRepository
) {
    /**
     * flowOn moves only upstream work, including the repository flow, onto dispatcher.io;
     * collectors keep their own context.
     */
    fun observeUnreadCount() = notificationRepository.observeCount().asFlow()
        .flowOn(dispatcher.io)

    operator fun invoke() = observeUnreadCount()
}

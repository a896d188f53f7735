package app.usecases2

import app.dispatch.Dispatchers
import app.notifications2.NotificationRepository
import kotlinx.coroutines.flow.flowOn
import qo.c_2

class UnreadNotificationCountUseCase(
    private val dispatcher: Dispatchers,
    private val notificationRepository: NotificationRepository
) {
    /**
     * flowOn moves only upstream work, including the repository flow, onto dispatcher.io;
     * collectors keep their own context.
     */
    fun observeUnreadCount() = c_2.a(notificationRepository.observeCount())
        .flowOn(dispatcher.io)
}

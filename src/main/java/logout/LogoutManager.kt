/*
 * Ends a signed-in session in one call: it disconnects the live connection, clears credentials and
 * settings, and removes notifications, stored data, the push token, queued work and crash-report
 * state.
 */
package logout

import androidx.work.WorkManager
import auth.AuthHolder
import call.CacheDao
import crash.CrashReporter
import app.inmate5.InmateRepository
import kotlin.concurrent.thread
import message.MessagePersistence
import app.notification.NotificationRepository
import app.push.bridge.RemovableTokenFetcher
import pusher.PusherHolder
import rx.applySingleSchedulers
import app.media3.NotificationSettings
import visit.VisitCache

class LogoutManager(
        private val crashlytics: CrashReporter,
        private val authHolder: AuthHolder,
        private val settings: NotificationSettings,
        private val notificationRepository: NotificationRepository,
        private val messageDao: MessagePersistence,
        private val inmateDao: InmateRepository,
        private val visitDao: VisitCache,
        private val callDao: CacheDao,
        private val workManager: WorkManager,
        private val pusherHolder: PusherHolder,
        private val pushToken: RemovableTokenFetcher
) {

    fun logout() {
        pusherHolder.disconnect()
        authHolder.clear()
        settings.reset()
        // The result is subscribed with empty success and error handlers, so logout neither waits
        // for it nor fails when it errors.
        notificationRepository.clearAll().applySingleSchedulers().subscribe({ Unit }, { Unit })
        // Local tables are cleared on a new thread, so logout returns before they finish and the
        // later steps run alongside it.
        thread(block = ::clearLocalData)
        pushToken.remove()
        workManager.cancelAllWork()
        crashlytics.clear()
    }

    private fun clearLocalData() {
        messageDao.clearAll()
        inmateDao.clearAll()
        visitDao.clearVisits()
        callDao.clearAll()
    }
}

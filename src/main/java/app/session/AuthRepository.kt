/*
 * Handles sign-up checks, login and sign-out against the APIs, and keeps the signed-in user in
 * AuthHolder and the config DAO. Login chains the API call, then stores the returned user, then
 * sends the held push token when both a user id and a token exist. The sign-out path blanks the
 * token on the server and only then clears in-memory, stored and scheduled state.
 */
package app.session

import android.annotation.SuppressLint
import androidx.work.WorkManager
import app.base.AppInfo
import app.notifications2.NotificationRepository
import app.notifications3.CallDao
import app.notifications3.ConfigDao
import app.notifications3.InmateDao
import app.notifications3.MessageDao
import app.notifications3.VisitDao
import app.response.ApiResponse
import auth.AuthHolder
import auth.User
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlin.concurrent.thread
import model.photo.Settings
import presenter.factory.Api
import api.SignUpApi
import pusher.PusherHolder
import timber.log.Timber

class AuthRepository(
        private val appInfo: AppInfo,
        private val authHolder: AuthHolder,
        private val callDao: CallDao,
        private val tallafenApi: Api,
        private val inmateDao: InmateDao,
        private val messageDao: MessageDao,
        private val notificationRepository: NotificationRepository,
        private val pusherHolder: PusherHolder,
        private val settings: Settings,
        private val signUpApi: SignUpApi,
        private val userDao: ConfigDao,
        private val visitDao: VisitDao,
        private val workManager: WorkManager,
        private val messaging: FirebaseMessaging

) {
    fun checkEmail(email: String): Single<ApiResponse<Any>> {
        return signUpApi.checkEmail(email)
    }

    fun saveUser(user: User) {
        userDao.saveConfig(user)
    }

    fun logout() {
        authHolder.clear()
        pusherHolder.disconnect()
    }

    fun fetchUser(): Single<User> {
        return userDao.getConfig()
    }

    fun getAuthUser(): User? {
        return authHolder.user
    }

    fun getUserFlowable(): Flowable<User> {
        // authHolder receives the bare DAO stream, while the logging step is attached only to the
        // Flowable returned here.
        val flowable = userDao.observeConfig()
        authHolder.userFlowable = flowable
        return flowable
                .doOnEach { Timber.d("getUserFlowable: ") }
    }

    fun login(username: String, password: String): Single<ApiResponse<User>> {
        // The held token fills both trailing arguments. saveUserData must run before saveToken,
        // because saveToken reads the user id that saveUserData stores.
        return signUpApi.login(username, password, appInfo.deviceId, authHolder.token, authHolder.token)
                .flatMap(::saveUserData)
                .flatMap(::saveToken)
    }

    private fun saveUserData(response: ApiResponse<User>): Single<ApiResponse<User>> {
        // A null body throws inside flatMap, so the Single fails and nothing is saved.
        authHolder.user = requireNotNull(response.body)
        userDao.saveConfig(response.body)
        return Single.just(response)
    }

    private fun saveToken(user: ApiResponse<User>): Single<ApiResponse<User>> {
        val userId = authHolder.user?.id
        val token = authHolder.token
        // Without a user id or a push token the server call is skipped; in both cases the login
        // response is what gets emitted.
        return if (userId.isNullOrBlank() || token.isNullOrBlank()) Single.just(user)
        else tallafenApi.saveToken(userId, token)
                .map { user }
    }

    @SuppressLint("CheckResult")
    fun registerPushToken(): Completable {
        // Throws at call time if no user is held. Local cleanup runs only after the server accepts
        // the empty token.
        val userId = requireNotNull(authHolder.user?.id)
        return tallafenApi.saveToken(userId, "")
                .unwrap()
                .toCompletable()
                .doOnComplete {
                    authHolder.clear()
                    settings.clear()
                    // Deleting notifications is fire-and-forget with both outcomes ignored, so
                    // completion does not wait for it.
                    notificationRepository.deleteAll().subscribeOn(Schedulers.io()).subscribe({}, {})
                    // Local data is wiped on a background thread
                    thread {
                        messageDao.deleteAll2()
                        inmateDao.clear()
                        visitDao.clear()
                        callDao.clear()
                        messaging.deleteToken()
                    }
                    workManager.cancelAllWork()
                    pusherHolder.disconnect()
                }
    }

    fun sendEmailCode(email: String): Single<ApiResponse<Any>> {
        return signUpApi.sendEmailCode(email)
    }
}

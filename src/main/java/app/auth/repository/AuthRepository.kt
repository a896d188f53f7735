/*
 * Wraps the local user table and the sign-up API for auth work. Login runs as one Rx chain: it
 * fetches a push token, sends the credentials with it, stores the returned user through the legacy
 * provider, and then tags the crash reporter with the user's email. User reads go to the DAO, and
 * the user stream is also handed to the auth holder. Email checks and code resends go straight to
 * the API.
 */
package app.auth.repository

import crash.CrashReporter
import io.reactivex.Flowable
import io.reactivex.Notification
import io.reactivex.Single
import api.SignUpApi
import auth.AuthHolder
import app.di.AppInfo
import app.legacy.UserLegacyProvider
import app.dto.ApiResponse
import app.push.bridge.TokenFetcher
import kotlinx.coroutines.rx2.rxSingle
import timber.log.Timber
import user.User
import user.UserDao

class AuthRepository(
    private val appInfo: AppInfo,
    private val authHolder: AuthHolder,
    private val userProvider: UserLegacyProvider,
    private val signUpApi: SignUpApi,
    private val userDao: UserDao,
    private val crashlytics: CrashReporter,
    private val pushToken: TokenFetcher
) {

    // auth state check

    suspend fun getCurrentUser(): User? {
        return userDao.getCurrentUser()
    }

    fun getUserSingle(): Single<User> {
        return userDao.getUserSingle()
    }

    fun userObservable(): Flowable<User> {
        // The auth holder receives this Flowable as soon as the method is called, before anything
        // subscribes, and it receives it again on every call.
        return userDao.getUserFlowable()
            .also { authHolder.observe(it) }
            .doOnEach { logUserFlowable(it) }
    }

    private fun logUserFlowable(notification: Notification<User>) {
        Timber.d("getUserFlowable: ")
    }

    // login

    fun login(username: String, password: String): Single<ApiResponse<User>> {
        // Each step runs only after the previous one succeeds. A failed token fetch, a failed
        // request or a missing body ends the Single with an error, and the crash reporter is
        // touched only on success.
        return getPushToken()
            .flatMap { token -> buildLoginRequest(username, password, token) }
            .flatMap { response -> saveUserData(response) }
            .doOnSuccess { response -> saveUserForCrashlytics(response) }
    }

    private fun getPushToken(): Single<String> {
        return rxSingle { pushToken.fetchToken() }
    }

    private fun buildLoginRequest(
        username: String,
        password: String,
        fcmToken: String
    ): Single<ApiResponse<User>> {
        return signUpApi.loginRequest(
            username = username,
            password = password,
            appVersion = appInfo.getVersionName(),
            firebaseRegistrationToken = fcmToken,
            fcmToken = fcmToken
        )
    }

    private fun saveUserData(response: ApiResponse<User>): Single<ApiResponse<User>> {
        val user = response.body
        if (user != null) {
            userProvider.updateUser(user)
        } else {
            // This is thrown inside flatMap, so Rx delivers it as the chain's error instead of
            // throwing to the caller.
            throw IllegalArgumentException("Data about user was not provided.")
        }
        return Single.just(response)
    }

    private fun saveUserForCrashlytics(response: ApiResponse<User>) {
        if (response.isOk()) {
            val email = response.body?.email
            if (!email.isNullOrBlank()) {
                crashlytics.setUserId(email)
            }
        }
    }

    // users db

    fun saveUser(user: User) {
        userDao.insert(user)
    }

    // sign up

    fun checkEmail(email: String): Single<ApiResponse<Any>> {
        return signUpApi.checkEmail(email)
    }

    fun resendEmailCode(email: String): Single<ApiResponse<Any>> {
        return signUpApi.resendEmailCode(email)
    }
}

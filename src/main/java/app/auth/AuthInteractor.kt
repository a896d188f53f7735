package app.auth

import app.ext.applyAsync
import app.user.User
import auth.AuthHolder
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import api.SignUpApi
import app.response.ApiResponse
import app.error.MessageException
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The signed-in visitor, kept by the [AuthHolder].
 */
class AuthInteractor(private val authHolder: AuthHolder, private val signUpApi: SignUpApi) {

  /**
   * Fails when no visitor is signed in.
   */
  val currentUser: Single<User>
    get() = Single.fromCallable<User> { authHolder.user }.applyAsync()

  fun isSignedIn(): Single<User> = currentUser

  /** Whether the visitor has seen the welcome slides, which come once before the main screen. */
  fun isWelcomeShown(): Boolean = authHolder.isWelcomeShown()

  fun subscribeToUserChanges(): Flowable<User> = authHolder.observeUser().applyAsync()

  /**
   * Signs in with the backend; an accepted answer keeps its user as the signed-in visitor.
   */
  fun logIn(username: String, password: String): Single<ApiResponse<User>> =
    signUpApi.login(username, password, null, authHolder.token, authHolder.token)
      .doOnSuccess { response -> if (response.ok) authHolder.user = requireNotNull(response.body) }
      .applyAsync()

  /**
   * Signs the visitor out: the kept visitor and session token are dropped.
   */
  fun logout(): Completable = Completable.fromAction(authHolder::clear)

  /**
   * Asks the backend to mail a password reset to the address; a refused request fails with its cause.
   */
  fun requestPasswordReset(email: String): io.reactivex.rxjava3.core.Single<ApiResponse<Any>> =
    signUpApi.requestPasswordReset(email).accepted()

  /**
   * Asks the backend to mail the account's verification e-mail, with its username, again.
   */
  fun resendVerificationEmail(email: String): io.reactivex.rxjava3.core.Single<ApiResponse<Any>> =
    signUpApi.resendVerificationEmail(email).accepted()

  private fun <T> io.reactivex.rxjava3.core.Single<ApiResponse<T>>.accepted() =
    map { response -> if (response.ok) response else throw MessageException(response.cause?.message) }
      .subscribeOn(Schedulers.io())
}

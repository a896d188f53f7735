package app.auth

import app.ext.applyAsync
import app.user.User
import auth.AuthHolder
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The signed-in visitor, kept by the [AuthHolder].
 */
class AuthInteractor(private val authHolder: AuthHolder) {

  /**
   * Fails when no visitor is signed in.
   */
  val currentUser: Single<User>
    get() = Single.fromCallable<User> { authHolder.user }.applyAsync()

  fun isSignedIn(): Single<User> = currentUser

  fun subscribeToUserChanges(): Flowable<User> =
    Flowable.fromCallable<User> { authHolder.user }.applyAsync()
}

package app.auth

import al.a_2
import app.response.ApiResponse
import app.session.AuthRepository
import app.user.User
import app.util2.applyAsync
import ck.g_2
import ck.u_2

class AuthInteractor(private val authRepository: AuthRepository) {
  fun getUser() = authRepository.getUser().applyAsync()

  fun logIn(username: String, password: String) =
    authRepository.login(username, password).applyAsync()

  fun logOut() = authRepository.registerPushToken()

  /**
   * These two return the raw ApiResponse rather than unwrapping it, so callers must check ok
   * themselves.
   */
  fun resetPassword(email: String): u_2<ApiResponse<Any>> {
    return authRepository.resetPassword(email).y(a_2.c())
  }

  fun resendVerification(email: String): u_2<ApiResponse<Any>> {
    return authRepository.resendVerification(email).y(a_2.c())
  }

  val currentUser: g_2<User>
    get() = authRepository.getUserFlowable().applyAsync()
}

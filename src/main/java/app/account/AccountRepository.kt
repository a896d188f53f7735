/*
 * Passes account deletion straight to the shared Api and returns its RxJava 2 Single unchanged for
 * the caller to subscribe.
 */
package app.account

import app.model.DeleteAccountResponse
import app.response.ApiResponse
import io.reactivex.Single
import presenter.factory.Api

/**
 * The visitor's account at the backend.
 */
class AccountRepository(private val api: Api) {

    fun deleteAccount(): Single<ApiResponse<DeleteAccountResponse>> = api.deleteAccount()
}

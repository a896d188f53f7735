/*
 * Each method passes one service interface's class to the given ApiClient's create and returns the
 * result, typed as that interface; no state is kept between calls.
 */
package presenter.factory

import api.SignUpApi
import network.ApiClient

/**
 * Provides the backend's API services.
 */
object ApiModule {
    fun provideApi(apiClient: ApiClient): Api = apiClient.create(Api::class.java)

    fun providePaymentApi(apiClient: ApiClient): PaymentApi = apiClient.create(PaymentApi::class.java)

    fun provideSignUpApi(apiClient: ApiClient): SignUpApi = apiClient.create(SignUpApi::class.java)

    fun provideSignInApi(apiClient: ApiClient): SignInApi = apiClient.create(SignInApi::class.java)
}

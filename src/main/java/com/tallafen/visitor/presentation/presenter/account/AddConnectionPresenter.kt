package com.tallafen.visitor.presentation.presenter.account

import api.AccountApi
import app.legacy.UserLegacyProvider
import app.nav.screen.NavEventDispatcher
import app.nav.screen.ScreenNavigator
import app.notifications3.ConfigDao
import app.util.ItemsSubject
import com.tallafen.visitor.presentation.presenter.register.AddConnectionSignUpPresenter
import coroutines.dispatchers.Dispatchers
import feature.registration.InmateRegistrationInteractor
import mivatia.usecases.CmsContentFetcher
import moxy.InjectViewState

/**
 * The sign-up's connection step opened from the account: the same rows and submit, but once the
 * connections are sent, and on back, the visitor returns to the screen that opened it.
 */
@InjectViewState
class AddConnectionPresenter(
    dispatchers: Dispatchers,
    private val router: ScreenNavigator,
    userProvider: UserLegacyProvider,
    userDao: ConfigDao,
    api: AccountApi,
    notifier: NavEventDispatcher,
    facilitiesSubjectWrapper: ItemsSubject,
    registerDataInteractor: InmateRegistrationInteractor,
    getRelationshipTypes: CmsContentFetcher
) : AddConnectionSignUpPresenter(
    dispatchers, router, userProvider, userDao, api, notifier, facilitiesSubjectWrapper,
    registerDataInteractor, getRelationshipTypes
) {

    override fun navigateToSummary() = handleBack()

    fun handleBack() = router.exit()
}

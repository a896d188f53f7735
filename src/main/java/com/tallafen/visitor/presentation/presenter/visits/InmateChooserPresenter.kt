/*
 * Ties the inmate list to the screen's lifecycle as a DefaultLifecycleObserver. onStart subscribes
 * to the repository's stream for the signed-in visitor and pushes each list to the view on the
 * main thread, and onStop disposes that subscription. Clicks open the date chooser for the clicked
 * inmate or exit.
 */
package com.tallafen.visitor.presentation.presenter.visits

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.inmate5.Inmate
import app.inmate5.InmateRepository
import auth.AuthHolder
import app.nav.screen.DateChooseScreen
import app.nav.screen.ScreenNavigator
import com.tallafen.visitor.presentation.BasePresenter
import home.view.MivatiaView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import moxy.InjectViewState
import timber.log.Timber

/**
 * The visitor's inmates, to choose whom a new visit is with; the chosen one opens the days.
 */
@InjectViewState
class InmateChooserPresenter(
    private val router: ScreenNavigator,
    private val authHolder: AuthHolder,
    private val inmateRepository: InmateRepository
) : BasePresenter<MivatiaView>(), DefaultLifecycleObserver {

    private var subscription: Disposable? = null

    /**
     * The list is watched while the screen is started.
     */
    override fun onStart(owner: LifecycleOwner) {
        // Without a signed-in user nothing is watched.
        val visitorId = authHolder.user?.id ?: return
        // Guards against a second subscription if onStart runs again before onStop.
        if (subscription == null) {
            subscription = inmateRepository.observeMivatiaByVisitor(visitorId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(viewState::showMivatia, Timber::e)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        subscription?.dispose()
        // Cleared so the next onStart subscribes again.
        subscription = null
    }

    fun onInmateClicked(inmate: Inmate) {
        router.navigateTo(DateChooseScreen(inmate))
    }

    fun goBack() {
        router.exit()
    }
}

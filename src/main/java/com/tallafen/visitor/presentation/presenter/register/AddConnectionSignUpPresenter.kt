/*
 * Drives a sign-up step where the user builds a list of connection rows, each a Facility, picks a
 * facility per row, and submits the filled rows. On first attach it creates one row and starts
 * loading facility configs and relationship types. It also forwards each config user into
 * connectionSubject, and every emission re-runs updateButtons. selectFacility records the row
 * index and facility id; the getFacility result then loads mivatia for that facility into the row
 * selected when the response arrives. submitConnections registers the filled rows, pushes each
 * returned inmate into resultSubject, then completes it and navigates to the summary.
 */
package com.tallafen.visitor.presentation.presenter.register

import android.os.Handler
import api.AccountApi
import com.tallafen.visitor.R
import com.tallafen.visitor.presentation.BasePresenter
import coroutines.dispatchers.Dispatchers
import app.dto.ApiResponse
import app.ext.applyAsync
import app.ext.applySingleSchedulers
import app.inmate.Inmate
import io.reactivex.rxjava3.subjects.BehaviorSubject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.legacy.UserLegacyProvider
import app.core.FacilityConfig
import app.core.NameValue
import moxy.InjectViewState
import app.nav.screen.NavEventDispatcher
import app.nav.screen.ScreenNavigator
import app.nav.screen.SaveInmateEvent
import app.nav.screen.SignUp4Screen
import app.nav.screen.VerifyMethodScreen
import feature.registration.InmateRegistrationInteractor
import app.signup.Facility
import app.signup.RegisteredInmate
import timber.log.Timber
import mivatia.usecases.CmsContentFetcher
import app.notifications3.ConfigDao
import app.user.User
import app.util.ItemsSubject
import app.mvp.viewstate.AgreementConnectionsView
import kotlin.time.Duration.Companion.seconds

@InjectViewState
open class AddConnectionSignUpPresenter(
    private val dispatchers: Dispatchers,
    private val router: ScreenNavigator,
    private val userProvider: UserLegacyProvider,
    private val userDao: ConfigDao,
    private val api: AccountApi,
    private val notifier: NavEventDispatcher,
    private val facilitiesSubjectWrapper: ItemsSubject,
    private val registerDataInteractor: InmateRegistrationInteractor,
    private val getRelationshipTypes: CmsContentFetcher
) : BasePresenter<AgreementConnectionsView>() {

    /**
     * Holds the latest user from the config stream; updateButtons reads its photoIdUrl, and it is
     * null until the first emission.
     */
    private val connectionSubject = BehaviorSubject.create<User>()
    private var relationships: List<NameValue> = emptyList()
    private val connections: MutableList<Facility> = mutableListOf()
    /**
     * Stays at -1 until selectFacility records a row; it is read when the mivatia response
     * arrives, not when the request is made.
     */
    private var selectedPosition: Int = EMPTY
    private var selectedFacilityId: String = ""
    /**
     * SupervisorJob keeps one failed child from cancelling the others; the scope is cancelled in
     * onDestroy, which drops any pending retry delay.
     */
    private val scope = CoroutineScope(dispatchers.io + SupervisorJob())

    companion object {
        private const val EMPTY = -1
    }

    private fun createConnection() {

        // The new row gets its own copy of the relationships known right now, which is empty
        // before types load; setRelationships later updates every row.
        connections.add(Facility().apply {
            this.relationships = this@AddConnectionSignUpPresenter.relationships.toList()
            selectIndex(0)
        })

        updateConnectionsView()
    }

    /**
     * False for an empty list or when no row is filled.
     */
    private fun hasFilledConnection(): Boolean {
        return connections.any { it.isFilled }
    }

    private fun loadRelationships() {
        disposables().add(
            registerDataInteractor.observeFacilities()
                .subscribe(
                    this::importRelationships,
                    this::loadRelationshipsError
                )
        )
    }

    private fun importRelationships(facilities: List<FacilityConfig>) {
        facilitiesSubjectWrapper.items.onNext(facilities)
    }

    /**
     * Retries after 3 seconds and again on each later failure, with no limit, until onDestroy
     * cancels the scope.
     */
    private fun loadRelationshipsError(throwable: Throwable) {
        viewState.showMessageRes(R.string.error_something_went_wrong)

        scope.launch {
            delay(3.seconds)
            loadRelationships()
        }
    }

    private fun loadSelectedFacility() {
        // Returns without requesting anything when facilities have not loaded yet or no loaded
        // facility matches the selected id.
        val selectedFacility =
            facilitiesSubjectWrapper.items.value?.find { it.id == selectedFacilityId } ?: return

        disposables().add(
            registerDataInteractor.observeMivatiaByFacility(selectedFacility.id)
                .subscribe(
                    this::setConnectionFacilities,
                    this::setFacilityError
                )
        )
    }

    private fun setFacilityError(t: Throwable) {
        viewState.showMessageRes(R.string.error_load_facility)
        // Retries the mivatia load after 3000 ms on the thread this handler is bound to.
        Handler().postDelayed({
            loadSelectedFacility()
        }, 3000)
    }

    private fun loadRelationshipTypes() {
        disposables().add(
            getRelationshipTypes.fetchCmsItems()
                .subscribe(
                    this::onLoadRelationshipsSuccess,
                    this::onLoadRelationshipsFailure
                )
        )
    }

    /**
     * Mivatia are reloaded either way (a failed request too); only an ok response also shows the
     * agreement URL.
     */
    private fun getFacilityResult(response: ApiResponse<Map<String, String>>) {

        if (response.ok) {
            // The agreement is shown only when the body has a "url" entry.
            val url = response.body?.get("url")

            url?.let { viewState.showAgreement(it) }
            loadSelectedFacility()
        } else {
            loadSelectedFacility()
        }
    }

    private fun setConnectionFacilities(response: app.response.ApiResponse<List<Inmate>>) {
        // Writes into whichever row is selected when the response arrives, so a later
        // selectFacility redirects an earlier request's result.
        connections[selectedPosition].mivatia = response.body

        updateConnectionsView()
    }

    private fun onLoadRelationshipsFailure(throwable: Throwable) {
        Timber.e(throwable, "Can't load relationships")
        viewState.showMessageRes(R.string.error_cant_load_relationships)
        // Falls back to no relationships so rows are still updated and redrawn.
        setRelationships(emptyList())
    }

    private fun onLoadRelationshipsSuccess(relationships: List<NameValue>) {
        setRelationships(relationships)
    }

    private fun onInmateAdded(response: app.response.ApiResponse<Inmate>?) {
        Timber.d("onInmateAdded: %s", response?.body)
        // A null response or body is ignored without emitting anything.
        val inmate = response?.body ?: return
        notifier.dispatch(SaveInmateEvent(inmate.toAccountInmate()))

        // requireNotNull throws IllegalArgumentException when any required field is null; status
        // "1" maps to true, and any other value or null maps to false.
        registerDataInteractor.resultSubject.onNext(
            RegisteredInmate(
                requireNotNull(inmate.firstName),
                requireNotNull(inmate.balance),
                requireNotNull(inmate.facilityId),
                requireNotNull(inmate.number),
                requireNotNull(inmate.paymentProvider),
                inmate.middleName,
                requireNotNull(inmate.lastName),
                requireNotNull(inmate.type),
                inmate.isOfAge,
                inmate.status == "1",
                userProvider.getPayload()?.email
            )
        )
    }

    private fun onInmateAddError(throwable: Throwable) {
        Timber.e(throwable)

        viewState.showError(throwable.message ?: "")
    }

    private fun onMivatiaSubmitted() {
        // Runs only after every inmate emission, so subscribers of resultSubject see all results
        // before it completes.
        registerDataInteractor.resultSubject.onComplete()

        navigateToSummary()
    }

    private fun updateConnectionsView() {
        // Sends a new list so later adds or replacements do not alter what the view holds; the row
        // objects themselves are shared.
        viewState.showConnections(connections.toList())
    }

    private fun setRelationships(value: List<NameValue>) {
        relationships = value

        connections.forEach { connection ->
            connection.relationships = value

            // Example: relationships ["a","b"] and a row with sortKey "c" gives no match, so that
            // row resets to index 0.
            if (value.none { it.value == connection.sortKey }) {
                connection.selectIndex(0)
            }
        }

        updateConnectionsView()
    }

    //region Actions
    open fun navigateToSummary() {
        router.navigateTo(SignUp4Screen())
    }

    fun addConnection() {
        createConnection()
    }

    /**
     * Returns early until facilities load. A photo ID is needed when any filled row's facility
     * requires one.
     */
    fun updateButtons() {
        // Nothing changes on screen until the facility list has loaded.
        val facilities = facilitiesSubjectWrapper.items.value ?: return
        val inmateFacilities = connections.filter { it.isFilled }
            .map { inmate -> facilities.firstOrNull { it.id == inmate.prisonId } }
            .filterNotNull()

        // Example: two filled rows whose facilities have requirePhotoId false and true give needAg
        // true.
        val needAg = inmateFacilities.isNotEmpty() && inmateFacilities.any { it.requirePhotoId }
        val hasUser = connectionSubject.value?.photoIdUrl != null

        viewState.showPhotoIdRequirement(needAg, hasUser)

        // Example: needAg true with no photo ID URL hides loading; so does having no filled rows
        // at all; otherwise content is shown.
        if ((needAg && !hasUser) || !hasFilledConnection()) {
            viewState.hideLoading()
        } else {
            viewState.showContent()
        }
    }

    fun updateConnection(connectionPosition: Int, connection: Facility) {
        // The position must be within the current list, or set throws IndexOutOfBoundsException.
        connections[connectionPosition] = connection

        updateConnectionsView()
    }

    /**
     * Records the row and facility id so the later getFacility and getMivatia results apply to
     * this row.
     */
    fun selectFacility(connectionPosition: Int, facilityId: String) {
        selectedPosition = connectionPosition
        connections[selectedPosition].prisonId = facilityId

        selectedFacilityId = facilityId

        // Both success and error lead to loadSelectedFacility, so mivatia load even when the
        // agreement request fails.
        disposables().add(api.getFacility(facilityId).applySingleSchedulers()
            .subscribe(
                this::getFacilityResult
            ) { loadSelectedFacility() })
    }

    fun submitConnections() {
        // Only filled rows are sent, and rows whose toInmateShort returns null are dropped.
        val connectionsList = connections.toList()
            .filter { it.isFilled }
            .mapNotNull { it.toInmateShort() }

        disposables().add(
            registerDataInteractor.registerMivatia(connectionsList)
                .subscribe(
                    this::onInmateAdded,
                    this::onInmateAddError,
                    this::onMivatiaSubmitted
                )
        )
    }
    //endregion

    //region Presenter
    override fun onDestroy() {
        super.onDestroy()

        scope.cancel()
    }

    override fun onFirstViewAttach() {
        // The first row is created before relationships arrive; setRelationships fills it in
        // later.
        createConnection()
        loadRelationships()
        loadRelationshipTypes()

        disposables.add(
            userDao.observeConfig().applyAsync()
                .subscribe {
                    // Each config emission becomes the latest user that updateButtons checks for a
                    // photo ID.
                    connectionSubject.onNext(it)
                }
        )

        disposables().add(
            connectionSubject.subscribe {
                // Recomputes the photo ID requirement and buttons on every user emission,
                // including one the BehaviorSubject replays on subscribe.
                updateButtons()
            }
        )
    }

    fun onBackRequested() {
        router.backTo(VerifyMethodScreen)
    }
    //endregion
}

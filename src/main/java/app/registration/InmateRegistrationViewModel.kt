/*
 * Wraps the registration and facility repositories for the registration screen. Each call returns
 * a reactive stream that is subscribed on an IO scheduler and observed on the Android main thread.
 * A holder of RegistrationResult values is also exposed to callers.
 */
package app.registration

import al.Schedulers
import app.chat.AccountSettings
import app.chat.Inmate
import app.facility.data.FacilityRepository
import app.response.ApiResponse
import bl.PusherHolder
import ck.Observable
import ck.Single
import ek.AndroidSchedulers
import gd.RegistrationRepository
import model.inmate.RegistrationResult
import timber.log.Timber

class InmateRegistrationViewModel(
    private val registrationRepository: RegistrationRepository,
    private val facilityRepository: FacilityRepository
) {

    private val resultSubject: PusherHolder<RegistrationResult> = PusherHolder.create()

    fun resultSubject(): PusherHolder<RegistrationResult> {
        return resultSubject
    }

    fun loadMivatiaByFacility(facilityId: String): Single<ApiResponse<List<app.chat.Inmate>>> {
        return registrationRepository.loadMivatia(facilityId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    @Synchronized
    fun loadMivatia(mivatia: List<model.inmate.InmateShort>): Observable<ApiResponse<Inmate>> {
        // Each list entry is registered through its own inner stream, and flatMap merges these
        // streams; a response that is not OK becomes an error carrying the cause message.
        val obs = Observable.fromIterable(mivatia.indices)
            .flatMap { index ->
                registrationRepository.registerInmate(mivatia[index])
                    .flatMap { response ->
                        if (response.isOk)
                            Observable.just(response)
                        else {
                            // Surrounding quotes are trimmed, so a cause message of "\"Already
                            // registered\"" becomes Already registered; with no cause message the
                            // error text is empty.
                            val msg = response.cause?.message?.removePrefix("\"")?.removeSuffix("\"") ?: ""
                            Observable.error(Throwable(msg))
                        }
                    }
            }
        return obs.doOnNext { Timber.a("on next: ") }
            .doOnSubscribe() { Timber.a("on subscribe: ") }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    fun getFacilities(): Single<List<AccountSettings>> {
        return facilityRepository.facilities
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}

/*
 * Wraps registration and facility repository calls in Rx streams that subscribe on the io
 * scheduler and deliver results on the Android main thread. registerMivatia sends one registration
 * per InmateShort, strictly one after another. Any response that is not ok becomes an error, which
 * ends the stream and skips the remaining entries. resultSubject replays every RegisteredInmate
 * pushed into it to each later subscriber.
 */
package feature.registration

import app.core.FacilityConfig
import app.response.ApiResponse
import app.signup.RegisteredInmate
import app.signup.InmateShort
import facility.FacilityRepository
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.ReplaySubject
import registration.RegistrationRepository
import timber.log.Timber

class InmateRegistrationInteractor(
    private val registrationRepository: RegistrationRepository,
    private val facilityRepository: FacilityRepository
) {

    /**
     * A ReplaySubject created this way keeps every item without limit, so late subscribers receive
     * the whole history.
     */
    val resultSubject = ReplaySubject.create<RegisteredInmate>()

    /**
     * The lock only covers assembling the stream. The requests run later, on subscription, outside
     * it.
     */
    @Synchronized
    fun registerMivatia(
        mivatia: List<InmateShort>
    ): Observable<ApiResponse<app.inmate.Inmate>> {
        // The stream is built from the indices of mivatia, and fetchInmateRegistration turns each
        // index into a request.
        val registrations = Observable.fromIterable(mivatia.indices)
            .concatMapSingle { x: Int -> fetchInmateRegistration(mivatia, x) }
        // The logging chain is built separately and is not part of the returned stream
        registrations.doOnNext { _: ApiResponse<app.inmate.Inmate> ->
            Timber.d("on next: ")
        }.doOnSubscribe {
            Timber.d("on subscribe: ")
        }
        // registerInmate is called for each entry when the stream is subscribed, and again on
        // every further subscription.
        return registrations.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

    private fun fetchInmateRegistration(
        mivatia: List<InmateShort>,
        index: Int
    ): Single<ApiResponse<app.inmate.Inmate>> {
        return registrationRepository.registerInmate(mivatia[index]).flatMap(
            { response: ApiResponse<app.inmate.Inmate> ->
                toSingle(
                    response
                )
            })
    }

    /**
     * Strips one leading and one trailing double quote from the cause message, so "\"Already
     * registered\"" becomes "Already registered". With no cause or no message, the error message
     * is empty.
     */
    private fun toSingle(response: ApiResponse<app.inmate.Inmate>): Single<ApiResponse<app.inmate.Inmate>> {
        return if (response.isOk) {
            Single.just(response)
        } else {
            val message =
                response.cause?.message?.removePrefix("\"")?.removeSuffix("\"") ?: ""
            Single.error(Throwable(message))
        }
    }

    fun observeFacilities(): Single<List<FacilityConfig>> =
        facilityRepository.getFacilities()
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    fun observeMivatiaByFacility(facilityId: String): Single<ApiResponse<List<app.inmate.Inmate>>> {
        return registrationRepository.getMivatiaByFacility(facilityId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
    }

}

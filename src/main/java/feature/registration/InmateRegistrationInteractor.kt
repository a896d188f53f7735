package feature.registration

import Ke.s_2
import Ke.w_2
import app.core.FacilityConfig
import app.dto.ApiResponse
import app.signup.Inmate
import app.signup.NewInmate
import facility.FacilityRepository
import registration.RegistrationRepository
import timber.log.Timber
import xf.c_2

class InmateRegistrationInteractor(
    private val registrationRepository: RegistrationRepository,
    private val facilityRepository: FacilityRepository
) {

    val resultSubject = c_2.S<Inmate>()

    /**
     * Calls on the same instance build their streams one at a time.
     */
    @Synchronized
    fun registerMivatia(
        mivatia: List<NewInmate>
    ): Ke.r<ApiResponse<app.inmate.Inmate>> {
        // The stream is built from the indices of mivatia, and fetchInmateRegistration turns each
        // index into a request.
        val registrations = Ke.r.w(mivatia.indices)
            .g { x: Int -> fetchInmateRegistration(mivatia, x) }
        // The logging chain is built separately and is not part of the returned stream
        registrations.k { _: ApiResponse<app.inmate.Inmate> ->
            Timber.a("on next: ")
        }.l {
            Timber.a("on subscribe: ")
        }
        return registrations.L(wf.a_2.c()).C(Me.a_2.a())
    }

    private fun fetchInmateRegistration(
        mivatia: List<NewInmate>,
        index: Int
    ): s_2<ApiResponse<app.inmate.Inmate>> {
        return registrationRepository.registerInmate(mivatia[index]).p(
            { response: ApiResponse<app.inmate.Inmate> ->
                toSingle(
                    response
                )
            })
    }

    /**
     * OK responses pass through unchanged. Any other response becomes a Throwable that carries the
     * cleaned cause message.
     */
    private fun toSingle(response: ApiResponse<app.inmate.Inmate>): s_2<ApiResponse<app.inmate.Inmate>> {
        return if (response.isOk) {
            Ke.r.A(response)
        } else {
            // Strips one leading and one trailing double quote, so "\"Not found\"" becomes Not
            // found. A missing cause or message gives an empty string.
            val message =
                response.cause?.message?.removePrefix("\"")?.removeSuffix("\"") ?: ""
            Ke.r.n(Throwable(message))
        }
    }

    fun observeFacilities(): w_2<List<FacilityConfig>> =
        facilityRepository.getFacilities()
            .y(wf.a_2.c()).t(Me.a_2.a())

    fun observeMivatiaByFacility(facilityId: String): w_2<ApiResponse<List<app.inmate.Inmate>>> {
        return registrationRepository.getMivatiaByFacility(facilityId)
            .y(wf.a_2.c()).t(Me.a_2.a())
    }

}

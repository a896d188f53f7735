/*
 * Repository that gives callers one object for inmate, facility, contact, balance and account
 * requests, so they depend on it rather than on InmateApi directly. Each call returns the api's
 * Single, so threading and error handling are left to the subscriber.
 */
package mivatia

import app.chat.Inmate
import app.model.DeleteAccountResponse
import app.response.ApiResponse
import app.response.InmateContacts
import io.reactivex.Single
import model.photo.ItemList
import presenter.factory.InmateApi

/**
 * Pass-through to InmateApi: each method forwards its arguments unchanged and returns the api's
 * Single result with no mapping or caching.
 */
class InmateRepository(
    private val api: InmateApi
) {
    fun getInmate(inmateId: String): Single<ApiResponse<Inmate>> =
        api.getInmate(inmateId)

    /**
     * Takes no id, so the api alone decides which facilities come back.
     */
    fun getFacilities(): Single<ApiResponse<DeleteAccountResponse>> =
        api.getFacilities()

    fun getInmateVisits(id: String): Single<ApiResponse<List<Inmate>>> =
        api.getInmateVisits(id)

    fun getInmateContacts(inmateId: String): Single<ApiResponse<InmateContacts>> =
        api.getInmateContacts(inmateId)

    /**
     * Also takes no id, so the balance returned depends on the api call alone.
     */
    fun getInmateBalance(): Single<ApiResponse<ItemList>> =
        api.getInmateBalance()

    fun changeInmate(inmateId: String): Single<ApiResponse<Inmate>> =
        api.changeInmate(inmateId)

    /**
     * This is routed to the api's deleteInmate with the same id.
     */
    fun deleteAccount(id: String): Single<ApiResponse<List<Inmate>>> =
        api.deleteInmate(id)
}

package mivatia

import app.chat.Inmate
import app.model.DeleteAccountResponse
import app.response.ApiResponse
import app.response.InmateContacts
import io.reactivex.Single as u_2
import model.photo.ItemList
import presenter.factory.InmateApi

/**
 * Pass-through to InmateApi: each method forwards its arguments unchanged and returns the api's
 * u_2 result with no mapping or caching.
 */
class InmateRepository(
    private val api: InmateApi
) {
    fun getInmate(inmateId: String): u_2<ApiResponse<Inmate>> =
        api.getInmate(inmateId)

    fun getFacilities(): u_2<ApiResponse<DeleteAccountResponse>> =
        api.getFacilities()

    fun getInmateVisits(id: String): u_2<ApiResponse<List<Inmate>>> =
        api.getInmateVisits(id)

    fun getInmateContacts(inmateId: String): u_2<ApiResponse<InmateContacts>> =
        api.getInmateContacts(inmateId)

    fun getInmateBalance(): u_2<ApiResponse<ItemList>> =
        api.getInmateBalance()

    fun changeInmate(inmateId: String): u_2<ApiResponse<Inmate>> =
        api.changeInmate(inmateId)

    fun deleteAccount(id: String): u_2<ApiResponse<List<Inmate>>> =
        api.deleteInmate(id)
}

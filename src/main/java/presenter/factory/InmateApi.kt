/*
 * Retrofit service whose methods each map to one backend endpoint under visitor/ or app/. GET
 * calls send the inmate id as the inmate_id query parameter, while the two POST calls send it as a
 * form field. Most calls return RxJava 2 Singles, but fetchDetails and fetchAll use RxJava 3.
 */
package presenter.factory

import app.chat.Inmate
import app.dto.ContentDto
import app.dto.InmateDetails
import app.model.DeleteAccountResponse
import app.response.ApiResponse
import app.response.InmateContacts
import io.reactivex.Single
import model.photo.ItemList
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Inmates: their details, contacts and visits, the facilities, balances and relationship names.
 */
interface InmateApi {

    @GET("visitor/inmate")
    fun getInmate(@Query("inmate_id") inmateId: String): Single<ApiResponse<Inmate>>

    /**
     * Same path as getInmate, but the body is decoded as InmateDetails inside app.dto.ApiResponse
     * and returned as an RxJava 3 Single.
     */
    @GET("visitor/inmate")
    fun fetchDetails(@Query("inmate_id") inmateId: String): io.reactivex.rxjava3.core.Single<app.dto.ApiResponse<InmateDetails>>

    @GET("app/relationships")
    fun fetchAll(): io.reactivex.rxjava3.core.Single<ApiResponse<ContentDto>>

    @GET("app/facilities")
    fun getFacilities(): Single<ApiResponse<DeleteAccountResponse>>

    @GET("visitor/inmate/visits")
    fun getInmateVisits(@Query("inmate_id") id: String): Single<ApiResponse<List<Inmate>>>

    @GET("visitor/inmate/contacts")
    fun getInmateContacts(@Query("inmate_id") inmateId: String): Single<ApiResponse<InmateContacts>>

    @FormUrlEncoded
    @POST("visitor/inmate/visibility")
    fun changeInmate(@Field("inmate_id") inmateId: String): Single<ApiResponse<Inmate>>

    @FormUrlEncoded
    @POST("visitor/inmate/delete")
    fun deleteInmate(@Field("inmate_id") inmateId: String): Single<ApiResponse<List<Inmate>>>

    @GET("visitor/inmate-funds")
    fun getInmateBalance(): Single<ApiResponse<ItemList>>
}

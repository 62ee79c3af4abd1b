/*
 * Declares Retrofit suspend endpoints for customer data: the profile, device registration,
 * communication preferences, the mobile-phone number and its confirmation, Rx show and hide, and
 * favorite pharmacies. The GET calls return bodies wrapped in IFacadeResponseModel. Most POST
 * calls return a bare Int read from the response body, while addDevice and removeDevice declare no
 * return value.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.customer.CustomerModel
import com.pelveno.pharmacyonline.data.model.customer.CustomerPreferences
import com.pelveno.pharmacyonline.data.model.customer.DeviceInfo
import com.pelveno.pharmacyonline.data.model.customer.FavoritePharmaciesListModel
import com.pelveno.pharmacyonline.data.model.customer.MobilePhonePreferences
import com.pelveno.pharmacyonline.data.model.customer.ShowHideRx

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface CustomerApi {

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * paths that start with '/' resolve from the host root.
     */
    @GET("api/Customer")
    suspend fun getCustomer(): IFacadeResponseModel<CustomerModel>

    /**
     * With no return type the response body is discarded, but a non-2xx response still throws
     * HttpException.
     */
    @POST("/api/customer/dev/add")
    suspend fun addDevice(
        @Body deviceInfo: DeviceInfo
    )

    @POST("/api/customer/dev/rem")
    suspend fun removeDevice(
        @Body deviceInfo: DeviceInfo
    )

    @GET("/api/customer/prefs/comm")
    suspend fun getCommPrefs(): IFacadeResponseModel<CustomerPreferences?>

    @POST("/api/customer/prefs/comm")
    suspend fun updateCommPrefs(
        @Body customerPreferences: CustomerPreferences
    ): Int

    @POST("/api/Customer/prefs/mobile")
    suspend fun updateMobilePhone(
        @Body mobilePhoneInfo: MobilePhonePreferences
    ): Int

    /**
     * The value is URL-encoded into {pin}. Retrofit throws IllegalArgumentException if it is null.
     */
    @POST("/api/customer/prefs/mobile/confirm/{pin}")
    suspend fun confirmMobilePin(
        @Path("pin") id: String?
    ): Int

    @POST("/api/customer/prefs/mobile/confirm/resend")
    suspend fun resendMobileConfirm(): Int

    @POST("/api/customer/prefs/mobile/confirm/cancel")
    suspend fun cancelMobileConfirm(): Int

    @POST("/api/customer/prefs/mobile/remove")
    suspend fun removeMobilePhone(): Int

    @POST("/api/customer/rx/hide")
    suspend fun hideRx(
        @Body rx: ShowHideRx
    ): Int

    @POST("/api/customer/rx/show")
    suspend fun showRx(
        @Body rx: ShowHideRx
    ): Int

    @GET("/api/customer/favepharmacy")
    suspend fun getFavoritePharmacies(): IFacadeResponseModel<FavoritePharmaciesListModel?>

    /**
     * The id is URL-encoded into the path. A null id makes Retrofit throw IllegalArgumentException
     * before any request is sent.
     */
    @POST("/api/customer/favepharmacy/add/{id}")
    suspend fun addFavoritePharmacy(
        @Path("id") id: String?
    ): Int

    @POST("/api/customer/favepharmacy/remove/{id}")
    suspend fun removeFavoritePharmacy(
        @Path("id") id: String?
    ): Int
}

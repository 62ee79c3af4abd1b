/*
 * Retrofit interface with one suspend GET to /api/settings. It sends the device type, OS version,
 * app version and build number as query parameters and returns the mobile settings config wrapped
 * in the facade response model.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.settings.MobileSettingsConfig

import retrofit2.http.GET
import retrofit2.http.Query

interface CartApi {

    @GET("/api/settings")
    suspend fun fetchSettings(
        @Query("deviceType") deviceType: String,
        @Query("osVersion") osVersion: String,
        @Query("appVersion") appVersion: String,
        @Query("buildNumber") buildNumber: String
    ): IFacadeResponseModel<MobileSettingsConfig>
}

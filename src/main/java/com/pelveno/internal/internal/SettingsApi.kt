/*
 * Retrofit call that fetches the MobileSettingsConfig for the device type given as the last path
 * segment.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.settings.MobileSettingsConfig

import retrofit2.http.GET
import retrofit2.http.Path

interface SettingsApi {

    @GET("/api/settings/{deviceType}")
    suspend fun getMobileSettings(
        @Path("deviceType") deviceType: String
    ): IFacadeResponseModel<MobileSettingsConfig>
}

/*
 * Retrofit declarations for pharmacy lookup and curbside check-in. Each suspend call returns the
 * backend's IFacadeResponseModel wrapper around the typed result. The paths start with a slash, so
 * Retrofit resolves them from the host root of the base URL. Check-in is keyed by the device id:
 * checkIn posts an arrival at a facility, and getCheckinStatus reads the state for that device.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.checkin.CheckinResponseModel
import com.pelveno.pharmacyonline.data.model.checkin.CheckinStatusModel
import com.pelveno.pharmacyonline.data.model.pharmacy.CurbsidePhoneResponseModel
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Pharmacies come back in "models". facilityIds is a comma-separated list, e.g. "12,34".
 */
interface PharmacyApi {

    @GET("/api/pharmacy/{facilityId}")
    suspend fun getPharmacyByFacility(
        @Path("facilityId") facilityId: String
    ): IFacadeResponseModel<PharmacyDetailModel>

    /**
     * The coordinates are strings and are sent as given, so the caller controls their format and
     * precision.
     */
    @GET("/api/pharmacy/nearby")
    suspend fun getNearByPharmacy(
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): IFacadeResponseModel<List<PharmacyDetailModel>>

    /**
     * getPharmacies, getPharmacyDetails and getPharmaciesByFacilityIds all send this same GET with
     * the same facilityIds query, so they return the same list for the same ids.
     */
    @GET("/api/pharmacy")
    suspend fun getPharmacies(
        @Query("facilityIds") facilityIds: String
    ): IFacadeResponseModel<List<PharmacyDetailModel>>

    @GET("/api/pharmacy")
    suspend fun getPharmacyDetails(
        @Query("facilityIds") facilityIds: String
    ): IFacadeResponseModel<List<PharmacyDetailModel>>

    @GET("/api/pharmacy")
    suspend fun getPharmaciesByFacilityIds(
        @Query("facilityIds") facilityIds: String
    ): IFacadeResponseModel<List<PharmacyDetailModel>>

    @GET("/api/pharmacy/{facilityId}/curbside")
    suspend fun getCurbsidePhone(
        @Path("facilityId") facilityId: String
    ): IFacadeResponseModel<CurbsidePhoneResponseModel>

    /** "I'm here": the device's customer has arrived at the store. */
    @POST("/api/pharmacy/{facilityId}/checkin")
    suspend fun checkIn(
        @Path("facilityId") facilityId: String,
        @Query("deviceId") deviceId: String
    ): IFacadeResponseModel<CheckinResponseModel>

    /**
     * The lookup uses the device id alone, with no facility. It matches the deviceId sent to
     * checkIn.
     */
    @GET("/api/pharmacy/checkin/{deviceId}")
    suspend fun getCheckinStatus(
        @Path("deviceId") deviceId: String
    ): IFacadeResponseModel<CheckinStatusModel>
}

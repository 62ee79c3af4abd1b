/*
 * Retrofit declarations for sharing patient profiles between accounts. One side shares a patient
 * by number, lists its shares, and cancels or removes a share by id. The other side lists invites
 * and accepts or declines each one by id. Share, cancel, remove and decline return a bare Int
 * body; the reads and accept return the IFacadeResponseModel wrapper.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.ShareProfileRequest
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedAttachRequest
import com.pelveno.pharmacyonline.data.model.sharedAttachRequest.SharedPatientModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/**
 * Shared profiles: a patient's profile shared with another account, pending until accepted.
 */
interface ProfileApi {

    @GET("/api/customer/shared")
    suspend fun getSharedProfiles(): IFacadeResponseModel<SharedPatientModel>

    /**
     * patientNum goes in the path and the share details go in the JSON body.
     */
    @POST("/api/customer/shared/{patientNum}")
    suspend fun shareProfile(
        @Path("patientNum") patientNum: Int,
        @Body model: ShareProfileRequest
    ): Int

    @POST("/api/customer/shared/cancel/{id}")
    suspend fun cancelPendingAttachRequest(
        @Path("id") id: Int
    ): Int

    @POST("/api/customer/shared/remove/{id}")
    suspend fun removeSharedAttachRequest(
        @Path("id") id: Int
    ): Int

    /**
     * Profiles other customers shared with this one, waiting to be accepted or declined.
     */
    @GET("/api/customer/shared/invites")
    suspend fun getSharedAttachRequests(): IFacadeResponseModel<List<SharedAttachRequest>?>

    /**
     * Unlike decline, accept returns the wrapper with a nullable PatientModel, so callers have to
     * handle a missing patient.
     */
    @POST("/api/customer/shared/accept/{id}")
    suspend fun acceptSharedAttachRequest(
        @Path("id") id: Int
    ): IFacadeResponseModel<PatientModel?>

    @POST("/api/customer/shared/decline/{id}")
    suspend fun declineSharedAttachRequest(
        @Path("id") id: Int
    ): Int
}

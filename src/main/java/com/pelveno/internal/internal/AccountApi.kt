/*
 * Declares the patient registration calls as Retrofit suspend functions. Each call sends its model
 * as the body of a POST and returns the decoded IFacadeResponseModel. A non-success HTTP status
 * throws rather than returning. The paths start with "/", so they resolve from the host root and
 * drop any path part of the base URL.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.register.RegisterCommunicationConfirmModel
import com.pelveno.pharmacyonline.data.model.register.RegisterCommunicationModel
import com.pelveno.pharmacyonline.data.model.register.RegisterCreateModel
import com.pelveno.pharmacyonline.data.model.register.RegisterModel
import com.pelveno.pharmacyonline.data.model.register.RegisterTokenModel

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Adding a patient: register an Rx number, pick where the code goes, confirm the code, attach.
 */
interface AccountApi {

    /**
     * Only this step returns a RegisterCreateModel; the other calls return a String inside the
     * facade wrapper.
     */
    @POST("/api/register")
    suspend fun register(
        @Body registerModel: RegisterModel
    ): IFacadeResponseModel<RegisterCreateModel>

    /**
     * Despite its name, this posts to the communication path, not the confirm path.
     */
    @POST("/api/register/communication")
    suspend fun confirmRegistration(
        @Body registerCommunicationModel: RegisterCommunicationModel
    ): IFacadeResponseModel<String>

    @POST("/api/register/communication/confirm")
    suspend fun confirmCommunication(
        @Body registerCommunicationConfirmModel: RegisterCommunicationConfirmModel
    ): IFacadeResponseModel<String>

    /**
     * Resend and attach take the same RegisterTokenModel body and differ only in their path.
     */
    @POST("/api/register/communication/resend")
    suspend fun sendRegisterToken(
        @Body registerTokenModel: RegisterTokenModel
    ): IFacadeResponseModel<String>

    @POST("/api/register/attach")
    suspend fun attachRegisterToken(
        @Body registerTokenModel: RegisterTokenModel
    ): IFacadeResponseModel<String>
}

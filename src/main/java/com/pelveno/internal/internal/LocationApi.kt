package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.patient.PatientStatementModel
import com.pelveno.pharmacyonline.data.model.patient.SelfRelationPatientInfo

import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The customer's patients. Paths start with "/" like CustomerApi's, so they resolve from the host
 * root.
 */
interface LocationApi {

    @GET("/api/patient")
    suspend fun getPatients(): IFacadeResponseModel<List<PatientModel>>

    @GET("/api/patient/self")
    suspend fun getSelfRelationPatientInfo(): IFacadeResponseModel<SelfRelationPatientInfo>

    @POST("/api/patient/remove/{patientNum}")
    suspend fun deletePatient(
        @Path("patientNum") patientNum: Int
    ): Int

    /**
     * The statement is a rendered report, Base64 encoded, for the dates given.
     */
    @GET("/api/patient/{patientNum}/statement")
    suspend fun getPatientStatement(
        @Path("patientNum") patientNum: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): IFacadeResponseModel<PatientStatementModel>
}

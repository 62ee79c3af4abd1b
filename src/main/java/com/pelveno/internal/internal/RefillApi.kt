/*
 * Declares the refill service's HTTP calls for Retrofit: list the signed-in user's prescriptions,
 * fetch one prescription's detail, read discounts, and place a refill order. Each is a suspend
 * function, so it must be called from a coroutine. Each answer comes wrapped in
 * IFacadeResponseModel, whose status the caller checks before using the payload.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.rx.RxDetailRequestModel
import com.pelveno.pharmacyonline.data.model.rx.RxDiscountModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryDetailModel
import com.pelveno.pharmacyonline.data.model.rx.RxSummaryModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RefillOrderModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefillOrderResult

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RefillApi {

    @GET("/api/rx")
    suspend fun getPrescriptions(): IFacadeResponseModel<List<RxSummaryModel>>

    @POST("/api/rx/detail")
    suspend fun getRxDetail(
        @Body rxDetailRequestModel: RxDetailRequestModel
    ): IFacadeResponseModel<RxSummaryDetailModel>

    /**
     * Sends the same request as getRxDetail, with the same path, the same body type and the same
     * result type.
     */
    @POST("/api/rx/detail")
    suspend fun postPrescriptionDetails(
        @Body rxDetailRequestModel: RxDetailRequestModel
    ): IFacadeResponseModel<RxSummaryDetailModel>

    /**
     * The discounts the customer's prescriptions are eligible for.
     */
    @GET("/api/rx/discounts")
    suspend fun getRxRefillInfo(
        @Query("deviceType") deviceType: String,
        @Query("osVersion") osVersion: String,
        @Query("appVersion") appVersion: String,
        @Query("buildNumber") buildNumber: String
    ): IFacadeResponseModel<List<RxDiscountModel>?>

    /**
     * Unlike the detail calls, the payload inside the facade wrapper is an RxRefillOrderResult.
     */
    @POST("/api/rx/refill")
    suspend fun placeRefillOrder(
        @Body refillOrderModel: RefillOrderModel
    ): IFacadeResponseModel<RxRefillOrderResult>
}

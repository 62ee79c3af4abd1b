/*
 * Retrofit declaration for submitting a refill order: the RefillOrderModel is sent as the POST
 * body, and the result comes back in the IFacadeResponseModel wrapper.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RefillOrderModel
import com.pelveno.pharmacyonline.data.model.rxRefill.RxRefillOrderResult

import retrofit2.http.Body
import retrofit2.http.POST

interface PrescriptionApi {

    @POST("/api/rx/refill")
    suspend fun submitRefillOrder(
        @Body refillOrderModel: RefillOrderModel
    ): IFacadeResponseModel<RxRefillOrderResult>
}

/*
 * Retrofit call that posts an RxTransferRequestModel as the body to /api/rx/transfer; the payload
 * string of the response may be null.
 */
package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.rxTransfer.RxTransferRequestModel

import retrofit2.http.Body
import retrofit2.http.POST

interface StoreHoursApi {

    @POST("/api/rx/transfer")
    suspend fun postRxTransfer(
        @Body rxTransferRequestModel: RxTransferRequestModel
    ): IFacadeResponseModel<String?>
}

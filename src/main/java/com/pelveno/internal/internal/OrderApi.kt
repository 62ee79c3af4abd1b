package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.order.AuthorizeRequest
import com.pelveno.pharmacyonline.data.model.order.CartModel
import com.pelveno.pharmacyonline.data.model.order.ConfirmOrderModel
import com.pelveno.pharmacyonline.data.model.order.FinalizeRequestModel
import com.pelveno.pharmacyonline.data.model.order.ItemCatalogModel
import com.pelveno.pharmacyonline.data.model.order.ItemLocatorModel
import com.pelveno.pharmacyonline.data.model.order.OrderListModel
import com.pelveno.pharmacyonline.data.model.order.RxListGroupModel
import com.pelveno.pharmacyonline.data.model.order.StoreOrderModel

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Orders and the cart: the server keeps one open cart per customer until it is finalized or
 * rolled back.
 */
interface OrderApi {

    @GET("/api/order")
    suspend fun getOrders(): IFacadeResponseModel<OrderListModel>

    @GET("/api/order/refills")
    suspend fun getRefills(): IFacadeResponseModel<RxListGroupModel>

    @GET("/api/order/history")
    suspend fun getHistoryOrders(): IFacadeResponseModel<OrderListModel>

    @GET("/api/order/{orderId}/instacart")
    suspend fun getInstacartLink(
        @Path("orderId") orderId: Int
    ): String

    @GET("/api/order/catalog/{itemId}")
    suspend fun getItemCatalog(
        @Path("itemId") itemId: String?,
        @Query("language") language: String?
    ): IFacadeResponseModel<ItemCatalogModel>

    @POST("/api/order/cart")
    suspend fun updateCart(
        @Body items: List<ItemLocatorModel>
    ): IFacadeResponseModel<CartModel>

    @POST("/api/order/cart/rollback")
    suspend fun rollBackCart(): Int

    @POST("/api/order/authorize")
    suspend fun authorizePayment(
        @Body authorizeRequest: AuthorizeRequest
    ): IFacadeResponseModel<StoreOrderModel>

    @POST("/api/order/confirm")
    suspend fun confirmOrder(
        @Body confirmOrderModel: ConfirmOrderModel
    ): IFacadeResponseModel<OrderListModel>

    @POST("/api/order/finalize")
    suspend fun finalizeOrder(
        @Body finalizeRequestModel: FinalizeRequestModel
    ): IFacadeResponseModel<OrderListModel>
}

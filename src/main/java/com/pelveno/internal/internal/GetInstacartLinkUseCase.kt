package com.pelveno.internal.internal

/**
 * The Instacart delivery link of an order.
 */
class GetInstacartLinkUseCase(private val orderApi: OrderApi) {
    suspend fun execute(orderId: Int): Result<String> = runCatching { orderApi.getInstacartLink(orderId) }
}

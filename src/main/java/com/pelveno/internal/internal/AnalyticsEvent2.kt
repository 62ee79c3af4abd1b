package com.pelveno.internal.internal

import com.adobe.marketing.mobile.xdm.Schema
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.UUID

/**
 * A commerce event of the cart and checkout: metadata, the cart lines and the commerce details,
 * sent as its XDM map.
 */
data class AnalyticsEvent2(
    val metadata: EventMetadata,
    val eventItems: List<ProductListItem>,
    val eventDetails: CommerceDetails
) : Schema {
    override fun serializeToXdm(): Map<String, Any?> = toXdmMap(this)
}

data class EventMetadata(
    val environment: String,
    val userLoggedIn: Boolean,
    val build: String,
    val screen: String,
    val store: StoreInfo,
    val eventCategory: String? = null,
    val eventType: String? = null
)

data class StoreInfo(val storeId: String?)

data class CommerceDetails(
    val order: OrderDetails? = null,
    val shipping: ShippingContainer? = null,
    val cartSummary: CartSummary? = null,
    val patient: PatientDetails? = null,
    val cartAdd: CartAction? = null,
    val cartRemove: CartAction? = null,
    val cartView: CartAction? = null,
    val checkoutStep: StepInfo? = null
)

data class CartSummary(
    val totalItems: Int,
    val error: List<ErrorInfo>? = null,
    val counseling: CounselingSignature? = null
)

data class CartAction(val cartItemCount: Int)

data class OrderDetails(
    val orderId: String? = null,
    val shippingAmount: Double? = null,
    val taxAmount: Double? = null,
    val paymentIds: List<Any?>? = null,
    val paymentInfo: PaymentInfo? = null
)

data class PaymentInfo(val paymentOptions: PaymentOptions)

data class PaymentOptions(
    val paymentOptionsAvailable: List<Any?>,
    val paymentOptionSelected: List<Any?>
)

data class ShippingContainer(val shipping: ShippingDetails)

data class ShippingDetails(
    val methods: List<String>? = null,
    val availableMethods: List<String>? = null
)

data class StepInfo(val step: Int)

data class ErrorInfo(val location: String, val message: String, val type: String)

data class CounselingSignature(val method: String, val userAttestation: Boolean)

data class PatientDetails(val patientCount: Int, val patientId: String?)

/** A fresh random id: the commerce events send one per cart line in place of product data. */
object UniqueIdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}

/** The object's fields as the nested map XDM payloads are. */
internal fun toXdmMap(value: Any): Map<String, Any?> {
    val gson = Gson()
    return gson.fromJson(gson.toJson(value), object : TypeToken<Map<String, Any?>>() {}.type)
}

/*
 * Gson-mapped, Java-serializable delivery choice whose UI-style enabled and checked flags stay
 * mutable and have no explicit serialized name, while its category is derived from the numeric
 * type id.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DeliveryOption(
    @SerializedName("typeId")
    val typeId: Int,
    @SerializedName("typeCd")
    val typeCd: String,
    @SerializedName("displayLabel")
    val displayLabel: String,
    @SerializedName("subText")
    val subText: String,
    @SerializedName("infoText")
    val infoText: String,
    var enabled: Boolean,
    var checked: Boolean
) : Serializable {
    /**
     * Recomputed on every read, so a changed mapping applies at once; for example typeId 4 gives
     * CURBSIDE_PICKUP and 11 gives UNKNOWN.
     */
    val deliveryType: DeliveryOptionType get() = DeliveryOptionType.from(typeId)
}

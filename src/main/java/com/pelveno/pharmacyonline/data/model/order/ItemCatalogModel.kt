/*
 * Holds one parsed item catalog response. Gson fills each property from the JSON key named in its
 * @SerializedName, so itemList becomes ItemInfoModel entries and the remaining fields become
 * feature flags plus per-store and per-patient lookup maps.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

/**
 * Gson turns JSON object keys into Int for hipaaNoticeAckActionByPatientId. The per-store maps use
 * String keys, the same type as ItemInfoModel.storeNum.
 */
data class ItemCatalogModel(
    @SerializedName("itemList")
    val itemList: List<ItemInfoModel>,
    @SerializedName("redirectURI")
    val redirectURI: String,
    @SerializedName("isHipaaNoticeAckFeatureEnabled")
    val isHipaaNoticeAckFeatureEnabled: Boolean,
    @SerializedName("isStoreParticipatingInHipaaNoticeAck")
    val isStoreParticipatingInHipaaNoticeAck: Boolean,
    @SerializedName("hipaaNoticeAckActionByPatientId")
    val hipaaNoticeAckActionByPatientId: Map<Int, String>,
    @SerializedName("isStoreParticipatingInCurbside")
    val isStoreParticipatingInCurbside: Boolean,
    @SerializedName("isCurbsideFeatureEnabled")
    val isCurbsideFeatureEnabled: Boolean,
    @SerializedName("deliveryOptionsByStore")
    val deliveryOptionsByStore: Map<String, List<DeliveryOption>>,
    @SerializedName("ipmByStore")
    val ipmByStore: Map<String, Boolean>,
)

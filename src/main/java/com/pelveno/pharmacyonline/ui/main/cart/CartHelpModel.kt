/*
 * Groups the cart items, delivery options and HIPAA participation. Three of its fields,
 * currentDeliveryOption, facilityName and finalizeRequestModel, are var so they can be set after
 * construction.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.pharmacyonline.data.model.order.DeliveryOption
import com.pelveno.pharmacyonline.data.model.order.FinalizeRequestModel
import com.pelveno.pharmacyonline.data.model.order.ItemInfoModel

data class CartHelpModel(
    val isStoreUseIpm: Boolean,
    val allDeliveryOptions: List<DeliveryOption>,
    val cartItems: List<ItemInfoModel>,
    val hipaaParticipation: HipaaParticipationModel,
    var currentDeliveryOption: DeliveryOption? = null,
    var facilityName: String,
    var finalizeRequestModel: FinalizeRequestModel? = null
)

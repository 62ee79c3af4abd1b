/*
 * Holds a name, one Address and a list of Phone entries, which Gson maps from JSON keys of the
 * same names.
 */
package com.pelveno.pharmacyonline.data.model.rx

import com.google.gson.annotations.SerializedName
import com.pelveno.pharmacyonline.data.model.customer.Address
import com.pelveno.pharmacyonline.data.model.customer.Phone

data class PrescriberModel(
    @SerializedName("name") val name : String,
    @SerializedName("address") val address: Address,
    @SerializedName("phones") val phones: List<Phone>
)

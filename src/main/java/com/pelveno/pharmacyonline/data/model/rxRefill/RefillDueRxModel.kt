/*
 * Gson-mapped name, structured address and phone list; unlike PrescriberPersistModel, phones is a
 * list of Phone rather than one String.
 */
package com.pelveno.pharmacyonline.data.model.rxRefill

import com.google.gson.annotations.SerializedName
import com.pelveno.pharmacyonline.data.model.customer.Address
import com.pelveno.pharmacyonline.data.model.customer.Phone

data class RefillDueRxModel(

    @SerializedName("name")
    val name: String,

    @SerializedName("address")
    val address: Address,

    @SerializedName("phones")
    val phones: List<Phone>
)

/*
 * Gson-mapped record of the customer's counseling choice, HIPAA acknowledgements keyed by integer,
 * and a signature; only the signature can be reassigned after construction.
 */
package com.pelveno.pharmacyonline.data.model.order

import com.google.gson.annotations.SerializedName

data class CustomerOrderAcknowledgement(
    @SerializedName("customerRequestedCounseling")
    val customerRequestedCounseling: Boolean,
    @SerializedName("hipaaAcknowledgements")
    val hipaaAcknowledgements: Map<Int, String>,
    @SerializedName("acknowledgementSignature")
    var acknowledgementSignature: String,
    @SerializedName("signatureType")
    val signatureType: String
)

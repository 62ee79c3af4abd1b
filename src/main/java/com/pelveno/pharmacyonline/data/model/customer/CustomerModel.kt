/*
 * Holds one customer record as Gson reads or writes it. Each annotated property uses a JSON key
 * equal to its own name, and mobilePhone, which has no annotation, is matched by its property name
 * anyway. Every property is a var, so callers can change a parsed record in place.
 */
package com.pelveno.pharmacyonline.data.model.customer

import com.google.gson.annotations.SerializedName

data class CustomerModel(
    @SerializedName("customerID")
    var customerID: String,
    var mobilePhone: Phone?,
    @SerializedName("tcpaAcceptanceDate")
    var tcpaAcceptanceDate: String?,
    @SerializedName("termsAcceptanceDate")
    var termsAcceptanceDate: String?,
    @SerializedName("isMobileConfirmed")
    var isMobileConfirmed: Boolean,
    @SerializedName("confirmationAvailable")
    var confirmationAvailable: Boolean,
    @SerializedName("resendAvailable")
    var resendAvailable: Boolean,
    @SerializedName("status")
    var status: Int,
    @SerializedName("statusReason")
    var statusReason: Int,
    @SerializedName("isPrimaryForAnyPatient")
    var isPrimaryForAnyPatient: Boolean,
    @SerializedName("postalCode")
    var postalCode: String?,
    @SerializedName("firstName")
    var firstName: String?,
    @SerializedName("lastName")
    var lastName: String?,
    @SerializedName("email")
    var email: String?,
    @SerializedName("hasSelfRelation")
    var hasSelfRelation:Boolean
) {
    /**
     * No-argument constructor with placeholder values: customerID "1", a Phone of two empty
     * strings, empty strings, false and 0. Gson can build the object through it, so keys missing
     * from the JSON keep these values.
     */
    constructor() : this(
        "1",
        Phone("", ""),
        "",
        "",
        false,
        false,
        false,
        0,
        0,
        false,
        "", "", "", "", false
    )
}

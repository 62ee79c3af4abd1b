/*
 * Holds sign-up form values for Gson to convert to or from JSON.
 */
package com.pelveno.pharmacyonline.data.model.signup

import com.google.gson.annotations.SerializedName

/**
 * Properties are var, so values can change after construction, while their JSON keys stay fixed by
 * the annotations.
 */
data class SignUpModel(
    @SerializedName("firstname")
    var firstname:String,
    @SerializedName("lastname")
    var lastname:String,
    @SerializedName("zipcode")
    var zipcode:String,
    @SerializedName("emailaddress")
    var emailaddress:String,
    @SerializedName("password")
    var password:String,
    @SerializedName("realm")
    var realm:String

)

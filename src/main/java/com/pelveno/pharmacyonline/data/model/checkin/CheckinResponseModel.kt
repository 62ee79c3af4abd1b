/*
 * Result of a check-in request, with a success flag and store number, defaulting to unsuccessful.
 */
package com.pelveno.pharmacyonline.data.model.checkin

data class CheckinResponseModel(val success:Boolean=false, val storeNumber:String="")

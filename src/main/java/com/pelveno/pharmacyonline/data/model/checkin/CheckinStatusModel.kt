/*
 * Current check-in state and its store number, defaulting to not checked in.
 */
package com.pelveno.pharmacyonline.data.model.checkin

data class CheckinStatusModel(val isCheckedIn:Boolean=false, val storeNumber:String="")

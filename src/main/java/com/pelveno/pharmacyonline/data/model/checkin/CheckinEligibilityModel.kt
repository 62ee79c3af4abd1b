/*
 * Check-in eligibility answer with its store number, defaulting to ineligible.
 */
package com.pelveno.pharmacyonline.data.model.checkin

data class CheckinEligibilityModel(val isEligible: Boolean=false, val storeNumber:String="")

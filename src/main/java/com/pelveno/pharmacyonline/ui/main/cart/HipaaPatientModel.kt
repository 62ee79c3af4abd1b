/*
 * Holds one patient's number, name and HIPAA status; only the status can change.
 */
package com.pelveno.pharmacyonline.ui.main.cart

data class HipaaPatientModel(
    val patientNumber: Int,
    val patientName: String,
    var patientHipaaStatus: String,
)

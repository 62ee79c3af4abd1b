/*
 * Carries a patient's identity and the transfer choices made for them: identity fields are fixed
 * at creation, and the transfer fields are filled in later.
 */
package com.pelveno.pharmacyonline.ui.main.transfer

import com.pelveno.internal.internal.TransferMethod
import com.pelveno.internal.internal.TransferRxMethod
import com.pelveno.pharmacyonline.data.model.pharmacy.PharmacyDetailModel

/**
 * Mutable fields start as None, null, false or an empty list. As constructor properties, they
 * count in equals, hashCode and copy.
 */
data class TransferPatientDataModel(
    val firstName: String,
    val lastName: String,
    val fullName: String,
    val dob: String,
    val phoneNumber: String,
    var transferMethod: TransferMethod = TransferMethod.None,
    var isTransferFrom: Boolean = true,
    var pharmacyFrom: PharmacyDetailModel? = null,
    var isPharmacyFromNonPelveno: Boolean = false,
    var pharmacyTo: PharmacyDetailModel? = null,
    // Rx Selection method of the transfer.
    var transferRxMethod: TransferRxMethod = TransferRxMethod.None,
    // Selected Prescription From the list of the prescriptions
    var transferRxList: List<TransferPrescriptionData> = listOf()
)

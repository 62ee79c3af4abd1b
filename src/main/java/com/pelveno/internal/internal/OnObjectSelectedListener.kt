package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.ui.main.quickRefill.RefillPrescriptionData

/**
 * Takes the prescriptions chosen in a quick refill selection sheet.
 */
interface OnObjectSelectedListener {
    fun onObjectSelected(data: List<RefillPrescriptionData>)
}

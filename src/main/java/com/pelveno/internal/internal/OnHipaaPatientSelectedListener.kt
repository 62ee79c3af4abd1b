package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.ui.main.cart.HipaaPatientModel

/**
 * A patient's HIPAA notice acknowledgement accepted (checked) or declined.
 */
interface OnHipaaPatientSelectedListener {
    fun onObjectSelected(data: HipaaPatientModel, isSelected: Boolean)
}

package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.ui.main.transfer.TransferPrescriptionData

/**
 * Edit or remove taps on a prescription row of the transfer list.
 */
interface PrescriptionActionListener {
    fun onEditRx(data: TransferPrescriptionData, prescriptionAction: PrescriptionAction)
}

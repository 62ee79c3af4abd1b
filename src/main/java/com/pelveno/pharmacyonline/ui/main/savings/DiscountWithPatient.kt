/*
 * Pairs a prescription discount with the patient it belongs to; the patient may be null.
 */
package com.pelveno.pharmacyonline.ui.main.savings

import com.pelveno.pharmacyonline.data.model.patient.PatientModel
import com.pelveno.pharmacyonline.data.model.rx.RxDiscountItemModel

data class DiscountWithPatient(
    val discount: RxDiscountItemModel,
    val patient: PatientModel?
)

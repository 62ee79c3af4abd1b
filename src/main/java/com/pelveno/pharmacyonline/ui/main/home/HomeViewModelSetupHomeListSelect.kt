/*
 * Returns the receiver unchanged and ignores its Unit argument.
 */
package com.pelveno.pharmacyonline.ui.main.home

internal suspend fun TuplePrescriptionsList.setupHomeListSelect(it: Unit): TuplePrescriptionsList = this

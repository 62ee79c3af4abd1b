package com.pelveno.pharmacyonline.ui.main.quickRefill

/**
 * UI model for displaying existing prescription information
 */
internal data class ExistingRxUi(
	val productName: String,
	val rxNumber: String,
	val patientName: String,
	val lastFilledDateIso: String?,
	val refillRemaining: Double?,
	val status: Int
)

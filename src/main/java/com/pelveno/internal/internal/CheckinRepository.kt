package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.checkin.CheckinStatusModel

/**
 * Check-in state of this device at the pharmacies, from the pharmacy API.
 */
class CheckinRepository(
    private val pharmacyApi: PharmacyApi
) {
    suspend fun checkin(deviceId: String): Result<CheckinStatusModel?> =
        runCatching { pharmacyApi.getCheckinStatus(deviceId).model }
}

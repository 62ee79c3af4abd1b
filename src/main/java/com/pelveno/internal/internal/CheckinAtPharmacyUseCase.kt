package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.checkin.CheckinResponseModel

/**
 * Tells the pharmacy that this device's customer has arrived at the store.
 */
class CheckinAtPharmacyUseCase(
    private val pharmacyApi: PharmacyApi,
    private val deviceService: DeviceService
) {
    suspend fun checkIn(storeNumber: String): Result<CheckinResponseModel?> =
        runCatching { pharmacyApi.checkIn(storeNumber, deviceService.getSessionKey()).model }
}

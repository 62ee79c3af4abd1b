package com.pelveno.internal.internal

import android.content.Context
import android.provider.Settings
import com.pelveno.pharmacyonline.data.model.checkin.CheckinResponseModel

/**
 * Tells the pharmacy that the customer on this device has arrived at the store. The device is
 * named by its Android id, as the home screen asks for its check-in state.
 */
class CheckinAtPharmacyUseCase(
    private val pharmacyApi: PharmacyApi,
    private val context: Context
) {
    suspend fun checkIn(storeNumber: String): Result<CheckinResponseModel?> = runCatching {
        val deviceId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
        pharmacyApi.checkIn(storeNumber, deviceId).model
    }
}

package com.pelveno.internal.internal

import com.pelveno.pharmacyonline.data.model.checkin.CheckinEligibilityModel

/**
 * A store is eligible for "I'm here" check-in when the remote config lists it.
 */
class CheckinEligibilityUseCase(
    private val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) {
    operator fun invoke(storeNumber: String) =
        CheckinEligibilityModel(storeNumber in getRemoteConfigValueUseCase.getAllowedCheckinStores(), storeNumber)
}

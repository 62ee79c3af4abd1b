/*
 * View model for reminder setup that adds no behavior to RxPrescriptionsViewModel. It only exposes
 * sessionManager as a public property. The parent takes the same arguments in a different order:
 * cacheService comes before sessionManager.
 */
package com.pelveno.pharmacyonline.ui.main.reminder

import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.RxPrescriptionsViewModel
import com.pelveno.internal.internal.SessionManager

class ReminderSetupViewModel(
    rxApi: RefillApi,
    val sessionManager: SessionManager,
    cacheService: CacheService,
    orderApi: OrderApi,
    pharmacyApi: PharmacyApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : RxPrescriptionsViewModel(
    rxApi,
    cacheService,
    sessionManager,
    orderApi,
    pharmacyApi,
    getRemoteConfigValueUseCase
)

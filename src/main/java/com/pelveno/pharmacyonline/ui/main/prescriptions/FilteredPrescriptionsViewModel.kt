/*
 * Gives the filtered prescriptions screen an authenticated view model that adds no behaviour to
 * BaseAuthViewModel. It only exposes the session manager, cache service and remote config use case
 * as public properties.
 */
package com.pelveno.pharmacyonline.ui.main.prescriptions

import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager

class FilteredPrescriptionsViewModel(
    val sessionManager: SessionManager,
    val cacheService: CacheService,
    val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(
    sessionManager, getRemoteConfigValueUseCase
) {

}

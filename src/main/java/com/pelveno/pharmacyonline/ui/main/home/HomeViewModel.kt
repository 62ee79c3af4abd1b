package com.pelveno.pharmacyonline.ui.main.home

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.CacheService
import com.pelveno.internal.internal.CustomerApi
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LocationApi
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PharmacyApi
import com.pelveno.internal.internal.ProfileApi
import com.pelveno.internal.internal.RefillApi
import com.pelveno.internal.internal.RemoteConfigManager
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * View model of the home tab. Its list starts as Loading; the home rows (shortcuts, prescriptions,
 * ready for pickup, banners) and the check-in use cases HomeViewModel_Factory passes come in with
 * the home part.
 */
class HomeViewModel(
    private val rxApi: RefillApi,
    sessionManager: SessionManager,
    private val envSettings: ServerEnvironmentConfig,
    private val customerApi: CustomerApi,
    internal val sharedProfilesApi: ProfileApi,
    private val cacheService: CacheService,
    private val orderApi: OrderApi,
    private val pharmacyApi: PharmacyApi,
    private val patientApi: LocationApi,
    private val prefs: AppPreferences,
    private val remoteConfigManager: RemoteConfigManager,
    internal val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    internal val _homeListState = MutableStateFlow<HomeListState>(HomeListState.Loading)
    val homeListState: StateFlow<HomeListState> = _homeListState

    internal var currentHomeList: List<HomeDataModel> = emptyList()
}

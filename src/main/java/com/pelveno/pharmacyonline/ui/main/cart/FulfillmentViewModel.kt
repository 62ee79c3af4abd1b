/*
 * A PaymentViewModel for fulfillment that takes all of its behaviour from the parent. Beyond that,
 * it only keeps prefs and exposes envSettings and getRemoteConfigValueUseCase as public properties
 * for callers.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.internal.internal.AppPreferences
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PaymentViewModel
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager

class FulfillmentViewModel(
    sessionManager: SessionManager,
    val prefs: AppPreferences,
    val envSettings: ServerEnvironmentConfig,
    deviceServiceImpl: DeviceService,
    orderApi: OrderApi,
    val getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) :
    PaymentViewModel(
        sessionManager = sessionManager,
        deviceService = deviceServiceImpl,
        orderApi = orderApi,
        envSettings = envSettings,
        getRemoteConfigValueUseCase = getRemoteConfigValueUseCase,
    ) {
    /**
     * Left empty, so resuming the screen triggers no loading or tracking from this class.
     */
    override fun onResume(screenName: PharmacyScreen) {}
}

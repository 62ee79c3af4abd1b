/*
 * Backs the cart error screen with the behaviour it inherits from PaymentViewModel and adds
 * nothing of its own beyond passing its dependencies up.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PaymentViewModel
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager

/**
 * Each dependency goes unchanged to PaymentViewModel, most of them by named argument, so the
 * parameter order here does not have to match the parent's.
 */
class CartErrorViewModel(
        sessionManager: SessionManager,
        deviceServiceImpl: DeviceService,
        envSettings:ServerEnvironmentConfig,
        orderApi:OrderApi,
        getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : PaymentViewModel(sessionManager,
        deviceService = deviceServiceImpl,
        orderApi = orderApi,
        envSettings = envSettings,
        getRemoteConfigValueUseCase = getRemoteConfigValueUseCase
) {

    /**
     * This is left empty, so resuming this screen starts no work here, and the parent's version
     * does not run because super is not called.
     */
    override fun onResume(screenName: PharmacyScreen) {
    }
}

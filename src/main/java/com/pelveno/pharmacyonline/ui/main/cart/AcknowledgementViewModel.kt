/*
 * Forwards its constructor arguments to PaymentViewModel by name and also keeps envSettings as a
 * public property. Unlike CartConfirmViewModel, it passes no PaymentNotificationService.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PaymentViewModel
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager

/**
 * Acknowledgement step of checkout: PaymentViewModel's loading and rollback, plus envSettings for
 * the HIPAA notice link.
 */
class AcknowledgementViewModel(
    sessionManager: SessionManager,
    val envSettings: ServerEnvironmentConfig,
    deviceServiceImpl: DeviceService,
    orderApi: OrderApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) : PaymentViewModel(
    sessionManager = sessionManager,
    deviceService = deviceServiceImpl,
    orderApi = orderApi,
    envSettings = envSettings,
    getRemoteConfigValueUseCase = getRemoteConfigValueUseCase,
) {
    /**
     * The required onResume hook is empty, so resuming this step starts no work of its own here.
     */
    override fun onResume(screenName: PharmacyScreen) {}
}

package com.pelveno.internal.internal

import okhttp3.Interceptor

/**
 * The services host takes the same token and device headers as the pharmacy backend.
 */
class DeviceHeaderInterceptor(
    sessionManager: SessionManager,
    deviceService: DeviceService
) : Interceptor by SessionInterceptor(sessionManager, deviceService)

package com.pelveno.internal.internal

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the signed-in user's access token, when there is one, and the device language to each
 * request to the pharmacy backend.
 */
class SessionInterceptor(
    private val sessionManager: SessionManager,
    private val deviceService: DeviceService
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        deviceService.getLanguage()?.let { builder.header("Accept-Language", it) }
        sessionManager.getToken()?.takeIf { it.isNotEmpty() }?.let {
            builder.header("Authorization", "Bearer $it")
        }
        return chain.proceed(builder.build())
    }
}

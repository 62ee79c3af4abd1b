package com.pelveno.internal.internal

import android.os.Build
import com.pelveno.pharmacyonline.BuildConfig
import java.util.Locale
import java.util.UUID

/**
 * Facts about this device that the app's calls need.
 */
class DeviceService {

    private val sessionKey: String = UUID.randomUUID().toString()

    /** This instance's key; each DeviceService has its own. */
    fun getSessionKey(): String = sessionKey

    /** The device's language, as sent with requests. */
    fun getLanguage(): String? = Locale.getDefault().language

    fun appVersion(): String = BuildConfig.VERSION_NAME

    fun buildNumber(): Int = BuildConfig.VERSION_CODE

    fun osVersion(): String = Build.VERSION.RELEASE

    fun deviceModel(): String = Build.MODEL
}

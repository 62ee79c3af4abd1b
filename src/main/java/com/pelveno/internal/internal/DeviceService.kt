package com.pelveno.internal.internal

import android.content.Context
import android.net.ConnectivityManager
import com.pelveno.pharmacyonline.PelvenoRxApplication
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

    /** True when the device has a connected network. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = PelvenoRxApplication.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }
}

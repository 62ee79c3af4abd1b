package com.pelveno.internal.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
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

    /** True when the active network can reach the internet. */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = PelvenoRxApplication.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

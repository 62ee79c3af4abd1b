package com.pelveno.internal.internal

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.pelveno.pharmacyonline.PelvenoRxApplication

/**
 * Facts about this device that the app's calls need.
 */
class DeviceService {

    /** True when the active network can reach the internet. */
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = PelvenoRxApplication.getContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

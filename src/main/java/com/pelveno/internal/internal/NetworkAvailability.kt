package com.pelveno.internal.internal

import android.content.Context
import android.net.ConnectivityManager
import com.pelveno.pharmacyonline.PelvenoRxApplication

/** True when the device has a connected network. */
@Suppress("DEPRECATION")
fun DeviceService.isNetworkAvailable(): Boolean {
    val connectivityManager = PelvenoRxApplication.getContext()
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}

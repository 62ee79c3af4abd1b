package com.belnevio

import android.annotation.TargetApi
import android.os.Build

import com.pelveno.internal.internal.BiometricCallbackBase

/**
 * Callback class for Biometrics authentication.
 */
@TargetApi(Build.VERSION_CODES.M)
open class DeviceAccessBiometricsCallback : BiometricCallbackBase()

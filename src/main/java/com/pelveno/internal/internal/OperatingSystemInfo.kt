package com.pelveno.internal.internal

import android.os.Build

/** The device's operating system build. */
class OperatingSystemInfo {
    fun romName(): String = Build.DISPLAY
}

/** The device's CPU architectures, preferred first. */
object ArchitectureProvider {
    fun supportedAbis(): Array<String> = Build.SUPPORTED_ABIS
}

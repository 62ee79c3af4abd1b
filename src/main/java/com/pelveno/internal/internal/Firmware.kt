package com.pelveno.internal.internal

import app.di.CameraLogSource
import app.di.LogExtension
import org.koin.core.Koin

/** Finds the SDK's extensions among the definitions of its Koin graph. */
internal object Firmware {
    fun findExtensions(koin: Koin): List<LogExtension<*>> = koin.getAll()

    /** The log sources the extensions add to. */
    fun findExtensionsForLogProvider(koin: Koin): List<CameraLogSource> = findExtensions(koin).map { it.source }
}

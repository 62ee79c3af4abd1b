package com.pelveno.internal.internal

/**
 * Told when new remote config values are active.
 */
interface RemoteConfigListener {
    fun onRemoteConfigUpdated()
}

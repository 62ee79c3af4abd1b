/*
 * Registers one Firebase real-time update listener the first time onFetchComplete runs. Each
 * pushed update is activated, and then every registered RemoteConfigListener is told.
 */
package com.pelveno.internal.internal

import android.util.Log
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands real-time remote config updates to its listeners, once they are active.
 */
class RemoteConfigManager(private val remoteConfigRepository: RemoteConfigRepository) {

    /**
     * Copy-on-write lets listeners add or remove themselves while being notified, because the loop
     * works on a snapshot.
     */
    private val listeners = CopyOnWriteArrayList<RemoteConfigListener>()
    private var listening = false

    fun addListener(listener: RemoteConfigListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeListener(listener: RemoteConfigListener) {
        listeners.remove(listener)
    }

    /**
     * After the first fetch-and-activate, real-time updates are listened for.
     */
    fun onFetchComplete() {
        // Later calls return here, so repeated fetches do not add a second Firebase listener.
        if (listening) return
        listening = true
        val remoteConfig = remoteConfigRepository.remoteConfig
        remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
            override fun onUpdate(configUpdate: ConfigUpdate) {
                // The completion listener runs whether activate succeeds or fails, so listeners
                // are told either way.
                remoteConfig.activate().addOnCompleteListener {
                    listeners.forEach { it.onRemoteConfigUpdated() }
                }
            }

            override fun onError(error: FirebaseRemoteConfigException) {
                Log.e("RemoteConfigManager", "Real-time config update failed", error)
            }
        })
    }
}

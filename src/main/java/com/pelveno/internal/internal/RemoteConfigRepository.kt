package com.pelveno.internal.internal

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.pelveno.pharmacyonline.R

/**
 * Remote config values by key. Until a fetch activates server values, each key has the default
 * the app ships in res/xml/remote_config_defaults.xml.
 */
class RemoteConfigRepository(val remoteConfig: FirebaseRemoteConfig) {

    init {
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    fun fetchAndActivate(): Task<Boolean> = remoteConfig.fetchAndActivate()

    fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    fun getString(key: String): String = remoteConfig.getString(key)

    fun getInt(key: String): Int = remoteConfig.getLong(key).toInt()
}

/*
 * Holds session settings and cache timing values, each nullable, as a data class with value
 * equality and copy.
 */
package com.pelveno.internal.internal

data class SessionConfigs(
    val sessionEnabled: Boolean?,
    val sessionSamplingRate: Double?,
    val sessionRestartTimeout: Int?,
    val cacheDuration: Int?,
    val cacheUpdatedTime: Long?
) {
    /**
     * Prints every field by name, so unset fields show as null.
     */
    override fun toString(): String {
        return "SessionConfigs(sessionEnabled=$sessionEnabled, " +
                "sessionSamplingRate=$sessionSamplingRate, " +
                "sessionRestartTimeout=$sessionRestartTimeout, " +
                "cacheDuration=$cacheDuration, " +
                "cacheUpdatedTime=$cacheUpdatedTime)"
    }
}

/*
 * Serializable settings where only account ID and server keys are required; the rest default to
 * null.
 */
package com.belnevio

import kotlinx.serialization.Serializable

@Serializable
data class InMobileConfig(
    val accountID: String,
    val serverKeys: InMobileServerKeys,
    val appID: String? = null,
    val advertisingID: String? = null,
    val registerURL: String? = null,
    val logURL: String? = null,
    val sigListUpdateInterval: Int? = null
)

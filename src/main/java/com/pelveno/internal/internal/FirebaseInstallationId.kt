package com.pelveno.internal.internal

/**
 * A Firebase installation ID (FID) together with its authentication token.
 */
data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)

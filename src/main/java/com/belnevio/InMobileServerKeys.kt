package com.belnevio

import kotlinx.serialization.Serializable

/** The server keys message: the server's public keys (Base64) and their signature by the key written in DeviceRegistrar. */
@Serializable
data class InMobileServerKeys(
    val encryptionPubKey: String,
    val encryptionPubKeyType: String,
    val signature: String,
    val signatureType: String,
    val signingPubKey: String,
    val signingPubKeyType: String
)

package com.pelveno.internal.internal

import java.util.UUID

/**
 * Provides a unique identifier for the current device.
 *
 * The identifier is kept in a [BlackBox].
 */
class DeviceIdentifier(
    private val blackBox: BlackBox
) {

    /**
     * Ensures that a unique device ID is generated and stored if not already present.
     */
    fun ensureDeviceIdCreated() {
        // An ID is generated only when none is stored, so repeated calls keep the first ID.
        if (blackBox.get(SecureStorageKey) == null) {
            blackBox.put(key = SecureStorageKey, value = getDeviceUniqueId())
        }
    }

    /**
     * Returns the stored device ID, or null if none has been created yet.
     */
    fun getDeviceId(): String? = blackBox.get(SecureStorageKey) as String?

    /**
     * Generates a new UUID representing this device.
     *
     * @return A unique [String] identifier for the device.
     */
    private fun getDeviceUniqueId(): String {
        // Random, not derived from the hardware; each call gives a new value.
        return UUID.randomUUID().toString()
    }

    private companion object {
        /**
         * Changing this key orphans the stored ID, and a new one is generated.
         */
        const val SecureStorageKey =
            "f7624b8d-ee15-4ad8-bae4-6a552bb773e5" // not PHI or PII, only the storage key
    }

}

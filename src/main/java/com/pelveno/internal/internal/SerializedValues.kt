/*
 * Keeps one value per ColorBox key as JSON text, encoding on write and decoding on read with the
 * caller's serializer.
 */
package com.pelveno.internal.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

/** kotlinx-serialization values kept as JSON text in a colour box. */
object SerializedValues {
    private val json = Json { ignoreUnknownKeys = true }

    fun <T> read(box: ColorBox, key: String, serializer: KSerializer<T>): T? =
        box.getString(key)?.let { json.decodeFromString(serializer, it) }

    fun <T> write(box: ColorBox, key: String, value: T?, serializer: KSerializer<T>) {
        // A null value removes the key, so the next read of that key returns null.
        if (value == null) box.remove(key) else box.putString(key, json.encodeToString(serializer, value))
    }
}

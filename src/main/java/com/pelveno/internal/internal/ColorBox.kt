/*
 * Wraps SecureStorage so that every value, whatever its type, is stored as a string and converted
 * back on read. Each subclass fixes one store: two use a StorageKey box and the third passes null,
 * which routes every call to the plain preferences. Every method branches on box in the same way,
 * so a key written through one subclass is not seen by another.
 */
package com.pelveno.internal.internal

import app.di.SecureStorage

/** Typed values in one store of SecureStorage: an encrypted colour box, or the plain preferences when [box] is null. */
open class ColorBox(private val storage: SecureStorage, private val box: StorageKey?) {
    fun getString(key: String): String? =
        if (box == null) storage.getPlain(key) else storage.getEncrypted(box, key)

    fun putString(key: String, value: String) =
        if (box == null) storage.putPlain(key, value) else storage.putEncrypted(box, key, value)

    fun get(key: String): Any? = getString(key)

    fun put(key: String, value: String) = putString(key, value)

    /**
     * toBoolean is true only for "true", ignoring case. Any other stored text, such as "yes",
     * reads as false, and a missing key reads as null.
     */
    fun getBoolean(key: String): Boolean? = getString(key)?.toBoolean()

    fun putBoolean(key: String, value: Boolean) = putString(key, value.toString())

    /**
     * Stored text that is not an integer, such as "12a", or that lies outside the Int range reads
     * as null, the same as a missing key.
     */
    fun getInt(key: String): Int? = getString(key)?.toIntOrNull()

    fun putInt(key: String, value: Int) = putString(key, value.toString())

    fun getLong(key: String): Long? = getString(key)?.toLongOrNull()

    fun putLong(key: String, value: Long) = putString(key, value.toString())

    /**
     * In plain mode, presence means a non-null read. In boxed mode, SecureStorage is asked whether
     * the key exists.
     */
    fun contains(key: String): Boolean =
        if (box == null) storage.getPlain(key) != null else storage.containsKey(box, key)

    fun remove(key: String) =
        if (box == null) storage.removePlain(key) else storage.deleteForBox(box, key)
}

/**
 * The COLORBOX_BLACK box. Its keys are kept apart from the grey and clear stores.
 */
class BlackBox(storage: SecureStorage) : ColorBox(storage, StorageKey.COLORBOX_BLACK)

class GreyBox(storage: SecureStorage) : ColorBox(storage, StorageKey.COLORBOX_GREY)

/**
 * Passing null as the box sends every call of this store to the plain methods of SecureStorage.
 */
class ClearBox(storage: SecureStorage) : ColorBox(storage, null)

package app.di

import android.content.SharedPreferences
import com.pelveno.internal.internal.r93
import com.pelveno.internal.internal.ra3
import com.pelveno.internal.internal.xj8
import com.pelveno.internal.internal.ya3

/**
 * Keeps plain values in [sharedPrefs] and encrypted values in one prefs file per colour box
 * ([secureStores], indexed by the colour box's ordinal).
 */
class SecureStorage(
    val crypto: ra3,
    val sharedPrefs: SharedPreferences,
    val secureStores: List<SharedPreferences>
) {
    /** The prefs file for [colorBox]. */
    private fun prefsFor(colorBox: ya3): SharedPreferences =
        secureStores[colorBox.ordinal]

    /** Plain-store key under which [storeValue] keeps the encoded value for [key]. */
    private fun storageKey(key: String): String = r93.e("STORAGE_KEY_SALT_PLACEHOLDER" + key)

    /** Colour-box key under which [storeValue] keeps the hash of the value for [key]. */
    private fun hashedKey(key: String): String = r93.b("HASHED_KEY_SALT_PLACEHOLDER" + key)

    /** Remove all entries without removing the underlying key. */
    private fun clearBox(colorBox: ya3) {
        // The colour box's key is kept, so putBytes and putEncrypted can still encrypt afterwards.
        prefsFor(colorBox).edit().clear().apply()
    }

    /**
     * Clears every colour-box prefs file, deletes the key of every colour box (logging failures)
     * and then clears the plain prefs.
     */
    fun clearAll() {
        // Entries are cleared before keys are deleted, and a failed key deletion is logged without
        // stopping the remaining boxes or the plain prefs.
        secureStores.forEach { it.edit().clear().apply() }
        ya3.values().forEach { box ->
            runCatching { crypto.f(box.a()) }.onFailure {
                Logger5.logMessage("Failed to clean up key for $it")
            }
        }
        sharedPrefs.edit().clear().apply()
    }

    /** Deletes the key of every colour box. */
    fun deleteKeys() {
        // Unlike clearAll, a failure here propagates, and stored entries are left in place.
        ya3.values().forEach { box -> crypto.l(box.a()) }
    }

    /** Returns `true` when an encrypted entry exists for [key] in [colorBox]. */
    fun containsKey(colorBox: ya3, key: String): Boolean =
        prefsFor(colorBox).contains(r93.e(key))

    /**
     * Reads a secure byte array for [key] in [colorBox] and decrypts it, or returns [defaultValue]
     * when absent.
     */
    fun getBytes(colorBox: ya3, key: String, defaultValue: ByteArray? = null): ByteArray? {
        // Keys go through r93.e just as on the put paths. A missing entry returns defaultValue
        // without calling crypto.
        val encrypted = prefsFor(colorBox).getString(r93.e(key), null) ?: return defaultValue
        val combinedEncryptedData = r93.c(encrypted)

        // A null decrypt result also falls back to defaultValue.
        val plainText: ByteArray = crypto.k(colorBox.a(), combinedEncryptedData)
            ?: return defaultValue

        return plainText
    }

    /** Reads a plain string for [key] from shared preferences, or returns [defaultValue]. */
    fun getPlain(key: String, defaultValue: String? = null): String? =
        sharedPrefs.getString(key, defaultValue)

    /**
     * Returns the value stored by [storeValue] for [key] when the stored hash matches the stored
     * encoded value, or `null`.
     */
    fun getDecryptedValue(key: String): String? {
        // Returns null when either part is missing, or when the plain value no longer matches its
        // encrypted hash.
        val hash = getEncrypted(ya3.COLORBOX_BLACK, hashedKey(key))
        val secretRef = getPlain(storageKey(key))
        return if (hash != null && secretRef != null && hash == r93.b(secretRef)) {
            // The stored text is decoded back to the original string as UTF-8.
            String(r93.c(secretRef), Charsets.UTF_8)
        } else null
    }

    /** Reads a decrypted string for [key] in [colorBox], or returns [defaultValue] when absent. */
    fun getEncrypted(colorBox: ya3, key: String, defaultValue: String? = null): String? {
        val encrypted = prefsFor(colorBox).getString(r93.e(key), null) ?: return defaultValue
        val bytesToDecrypt = r93.c(encrypted)

        val bytes: ByteArray = crypto.k(colorBox.a(), bytesToDecrypt)
        return bytes?.decodeToString() ?: defaultValue
    }

    /** Encrypt [data] and store it for [key] in [colorBox]. */
    fun putBytes(colorBox: ya3, key: String, data: ByteArray) {
        val encryptedData = crypto.a(colorBox.a(), data)
        val encoded = xj8.a(encryptedData)
        // Same key transform as getBytes, so the entry is found on read.
        prefsFor(colorBox).edit().putString(r93.e(key), encoded).apply()
    }

    /** Store a plain string for [key] in the plain shared preferences store. */
    fun putPlain(key: String, value: String) {
        // Plain keys are stored as given, not passed through r93.e.
        sharedPrefs.edit().putString(key, value).apply()
    }

    /**
     * Stores the hash of the encoded [value] encrypted in the black colour box and the encoded
     * [value] in the plain store; read back with [getDecryptedValue].
     */
    fun storeValue(key: String, value: String) {
        // The hash is written before the plain value. If the second write never happens,
        // getDecryptedValue returns null.
        val encodedValue = r93.a(value)
        val hash = r93.b(encodedValue)
        putEncrypted(ya3.COLORBOX_BLACK, hashedKey(key), hash)
        putPlain(storageKey(key), encodedValue)
    }

    /** Stores [value] encrypted for [key] in [colorBox]. Storage-side counterpart to [getEncrypted]. */
    fun putEncrypted(colorBox: ya3, key: String, value: String) {
        val encrypted = crypto.a(colorBox.a(), value.encodeToByteArray())
        // Prefs store text, so the encrypted bytes are encoded first.
        val encoded = xj8.a(encrypted)
        // r93.e on the key matches getEncrypted, containsKey and deleteForBox.
        prefsFor(colorBox).edit().putString(r93.e(key), encoded).apply()
    }

    /** Delete the encrypted value for [key] in [colorBox]. */
    fun deleteForBox(colorBox: ya3, key: String) {
        // Removes only this entry, and the colour box's key remains.
        prefsFor(colorBox).edit().remove(r93.e(key)).apply()
    }

    /** Delete the plain value for [key]. */
    fun removePlain(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }
}

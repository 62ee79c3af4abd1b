package app.di

import android.content.SharedPreferences
import com.pelveno.internal.internal.Base64Util
import com.pelveno.internal.internal.Digests
import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.StorageKey

/**
 * Keeps plain values in [sharedPrefs] and encrypted values in one prefs file per colour box
 * ([secureStores], indexed by the colour box's ordinal).
 */
class SecureStorage(
    val crypto: KeyVault,
    val sharedPrefs: SharedPreferences,
    val secureStores: List<SharedPreferences>
) {
    /** The prefs file for [colorBox]. */
    private fun prefsFor(colorBox: StorageKey): SharedPreferences =
        secureStores[colorBox.ordinal]

    /** Plain-store key under which [storeValue] keeps the encoded value for [key]. */
    private fun storageKey(key: String): String = Digests.hashText("STORAGE_KEY_SALT_PLACEHOLDER" + key)

    /** Colour-box key under which [storeValue] keeps the hash of the value for [key]. */
    private fun hashedKey(key: String): String = Digests.hashText("HASHED_KEY_SALT_PLACEHOLDER" + key)

    /** Remove all entries without removing the underlying key. */
    private fun clearBox(colorBox: StorageKey) {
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
        StorageKey.values().forEach { box ->
            runCatching { crypto.deleteKey(box.alias) }.onFailure {
                SdkLogger.logMessage("Failed to clean up key for $it")
            }
        }
        sharedPrefs.edit().clear().apply()
    }

    /** Deletes the key of every colour box. */
    fun deleteKeys() {
        // Unlike clearAll, a failure here propagates, and stored entries are left in place.
        StorageKey.values().forEach { box -> crypto.deleteKey(box.alias) }
    }

    /** Returns `true` when an encrypted entry exists for [key] in [colorBox]. */
    fun containsKey(colorBox: StorageKey, key: String): Boolean =
        prefsFor(colorBox).contains(Digests.hashText(key))

    /**
     * Reads a secure byte array for [key] in [colorBox] and decrypts it, or returns [defaultValue]
     * when absent.
     */
    fun getBytes(colorBox: StorageKey, key: String, defaultValue: ByteArray? = null): ByteArray? {
        // Keys go through r93.e just as on the put paths. A missing entry returns defaultValue
        // without calling crypto.
        val encrypted = prefsFor(colorBox).getString(Digests.hashText(key), null) ?: return defaultValue
        val combinedEncryptedData = Base64Util.decode(encrypted)

        // A null decrypt result also falls back to defaultValue.
        val plainText: ByteArray = crypto.decryptWithAlias(colorBox.alias, combinedEncryptedData)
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
        val hash = getEncrypted(StorageKey.COLORBOX_BLACK, hashedKey(key))
        val secretRef = getPlain(storageKey(key))
        return if (hash != null && secretRef != null && hash == Digests.hashText(secretRef)) {
            // The stored text is decoded back to the original string as UTF-8.
            String(Base64Util.decode(secretRef), Charsets.UTF_8)
        } else null
    }

    /** Reads a decrypted string for [key] in [colorBox], or returns [defaultValue] when absent. */
    fun getEncrypted(colorBox: StorageKey, key: String, defaultValue: String? = null): String? {
        val encrypted = prefsFor(colorBox).getString(Digests.hashText(key), null) ?: return defaultValue
        val bytesToDecrypt = Base64Util.decode(encrypted)

        val bytes: ByteArray = crypto.decryptWithAlias(colorBox.alias, bytesToDecrypt)
        return bytes?.decodeToString() ?: defaultValue
    }

    /** Encrypt [data] and store it for [key] in [colorBox]. */
    fun putBytes(colorBox: StorageKey, key: String, data: ByteArray) {
        crypto.createKeyIfAbsent(colorBox.alias)
        val encryptedData = crypto.encrypt(colorBox.alias, data)
        val encoded = Base64Util.encode(encryptedData)
        // Same key transform as getBytes, so the entry is found on read.
        prefsFor(colorBox).edit().putString(Digests.hashText(key), encoded).apply()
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
        val encodedValue = Base64Util.encode(value.toByteArray())
        val hash = Digests.hashText(encodedValue)
        putEncrypted(StorageKey.COLORBOX_BLACK, hashedKey(key), hash)
        putPlain(storageKey(key), encodedValue)
    }

    /** Stores [value] encrypted for [key] in [colorBox]. Storage-side counterpart to [getEncrypted]. */
    fun putEncrypted(colorBox: StorageKey, key: String, value: String) {
        crypto.createKeyIfAbsent(colorBox.alias)
        val encrypted = crypto.encrypt(colorBox.alias, value.encodeToByteArray())
        // Prefs store text, so the encrypted bytes are encoded first.
        val encoded = Base64Util.encode(encrypted)
        // r93.e on the key matches getEncrypted, containsKey and deleteForBox.
        prefsFor(colorBox).edit().putString(Digests.hashText(key), encoded).apply()
    }

    /** Delete the encrypted value for [key] in [colorBox]. */
    fun deleteForBox(colorBox: StorageKey, key: String) {
        // Removes only this entry, and the colour box's key remains.
        prefsFor(colorBox).edit().remove(Digests.hashText(key)).apply()
    }

    /** Delete the plain value for [key]. */
    fun removePlain(key: String) {
        sharedPrefs.edit().remove(key).apply()
    }
}

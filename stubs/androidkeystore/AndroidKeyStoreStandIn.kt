/*
 * Stand-in for the device's Android Keystore (the "AndroidKeyStore" JCA provider that a phone's
 * system supplies and android-all, the Robolectric host, does not). Keys live in memory for the
 * life of the process: a KeyStore named "AndroidKeyStore" and an AES KeyGenerator that stores the
 * key it makes under the alias of the KeyGenParameterSpec it was given, which is what the
 * payments SDK's TVM key store (core/security/PKeystoreService) uses.
 * install() registers it; the host (tests, the start runner) calls it once.
 */
package androidkeystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

object AndroidKeyStoreStandIn {
    internal val keys = ConcurrentHashMap<String, Key>()

    @Synchronized
    fun install() {
        // Each Robolectric sandbox loads this class (and KeyGenParameterSpec) anew: a provider
        // another sandbox installed can't take this one's specs, so it is replaced.
        if (Security.getProvider("AndroidKeyStore")?.javaClass?.classLoader != KeystoreProvider::class.java.classLoader) {
            Security.removeProvider("AndroidKeyStore")
            Security.addProvider(KeystoreProvider())
        }
    }

    class KeystoreProvider : Provider("AndroidKeyStore", "1.0", "In-memory stand-in for the Android Keystore") {
        init {
            put("KeyStore.AndroidKeyStore", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
        }
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        // Like the Android Keystore, entries are read without a password.
        override fun engineGetEntry(alias: String, protParam: KeyStore.ProtectionParameter?): KeyStore.Entry? =
            (keys[alias] as? SecretKey)?.let { KeyStore.SecretKeyEntry(it) }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = if (keys.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("encoded keys")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("certificates")
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256

        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) {
            size = keysize
        }
        override fun engineGenerateKey(): SecretKey {
            val key = KeyGenerator.getInstance("AES").apply { init(size) }.generateKey()
            alias?.let { keys[it] = key }
            return key
        }
    }
}

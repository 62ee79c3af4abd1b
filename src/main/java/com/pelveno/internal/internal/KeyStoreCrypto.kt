/*
 * Implements a key vault on the Android key store. It works with one RSA pair under the fixed
 * alias SDK_RSA_KEYS, used for OAEP decryption and PSS signing, and with named AES-GCM keys stored
 * per alias. It also makes throwaway AES keys that are returned to the caller. createRsaKeyPair
 * must run before sign, decryptRsa or publicKey, which otherwise throw "RSA key not found".
 * createKeyIfAbsent must run for an alias before encrypt or decryptWithAlias use it. decryptRsa,
 * deleteRsaKeys and the publicKey getter take no lock. The other overrides lock this object.
 */
package com.pelveno.internal.internal

import android.security.keystore.KeyGenParameterSpec
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.security.auth.x500.X500Principal

class KeyStoreCrypto : KeyVault {
    /**
     * The key store must be loaded before any entry can be read, and this key store takes no
     * stream.
     */
    private val keyStore: KeyStore = KeyStore.getInstance("AndroidKeyStore").apply {
        load(null)
    }
    private val secureRandom = SecureRandom()

    /**
     * Returns null when the alias is absent, and throws when the alias holds an entry other than a
     * private key entry.
     */
    private fun findKeyPair(): KeyPairHolder? {
        keyStore.getEntry("SDK_RSA_KEYS", null)?.let {
            if (it is KeyStore.PrivateKeyEntry) {
                return KeyPairHolder(it.certificate.publicKey, it.privateKey)
            }
            throw IllegalArgumentException("Alias SDK_RSA_KEYS represents an unexpected type")
        }
        return null
    }

    private fun getKeyPair(): KeyPairHolder {
        return findKeyPair() ?: throw IllegalArgumentException("RSA key not found")
    }

    @Synchronized
    override fun decryptAes(secretKey: SecretKey, iv: ByteArray, data: ByteArray): ByteArray {
        // The block reacquires the monitor that @Synchronized already holds. Java monitors are
        // reentrant, so this cannot deadlock.
        return synchronized(this) {
            Cipher.getInstance("AES/GCM/NoPadding").run {
                // With a 128-bit tag, any change to the IV or the data makes doFinal throw instead
                // of returning plaintext.
                init(Cipher.DECRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
                doFinal(data)
            }
        }
    }

    @Synchronized
    override fun encryptAes(data: ByteArray): EncryptedData {
        return synchronized(this) {
            // Each call makes a new 256-bit key. The caller must keep the key returned in
            // EncryptedData to decrypt later with decryptAes.
            KeyGenerator.getInstance("AES").apply {
                init(256, secureRandom)
            }.generateKey().let { secretKey ->
                Cipher.getInstance("AES/GCM/NoPadding").run {
                    val iv = ByteArray(12).apply { secureRandom.nextBytes(this) }
                    init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))
                    doFinal(data).let { EncryptedData(iv, secretKey, it) }
                }
            }
        }
    }

    @Synchronized
    override fun verifySignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {
        return synchronized(this) {
            val keyFactory = KeyFactory.getInstance("RSA")
            // The key bytes must be an X.509 SubjectPublicKeyInfo encoding, or generatePublic
            // throws.
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val publicKey = keyFactory.generatePublic(keySpec)
            Signature.getInstance("SHA256WithRSAEncryption").run {
                initVerify(publicKey)
                update(data)
                verify(signatureBytes)
            }
        }
    }

    @Synchronized
    override fun deleteKey(keyAlias: String) {
        synchronized(this) {
            // Any alias can be removed here, including the RSA alias.
            keyStore.deleteEntry(keyAlias)
        }
    }

    @Synchronized
    override fun sign(data: ByteArray): ByteArray {
        return synchronized(this) {
            Signature.getInstance("SHA256WithRSA/PSS").run {
                // Salt length 32 equals the SHA-256 output and trailer 1 is the standard field;
                // verifyPssSignature must use the same values. The parameter is set before
                // initSign.
                setParameter(PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1))
                // The private key comes from the key store entry, so signing throws if no RSA pair
                // exists.
                initSign(loadPrivateKey())
                update(data)
                sign()
            }
        }
    }

    @Synchronized
    override fun verifyPssSignature(publicKeyBytes: ByteArray, data: ByteArray, signatureBytes: ByteArray): Boolean {
        return synchronized(this) {
            val keyFactory = KeyFactory.getInstance("RSA")
            val keySpec = X509EncodedKeySpec(publicKeyBytes)
            val publicKey = keyFactory.generatePublic(keySpec)
            Signature.getInstance("SHA256WithRSA/PSS").run {
                setParameter(PSSParameterSpec("SHA-256", "MGF1", MGF1ParameterSpec.SHA256, 32, 1))
                initVerify(publicKey)
                update(data)
                verify(signatureBytes)
            }
        }
    }

    /**
     * Nothing happens when the alias is absent.
     */
    override fun deleteRsaKeys() {
        if (keyStore.containsAlias("SDK_RSA_KEYS")) {
            keyStore.deleteEntry("SDK_RSA_KEYS")
        }
    }

    override val publicKey: PublicKey
        get() = getKeyPair().publicKey

    @Synchronized
    override fun createKeyIfAbsent(keyAlias: String) {
        synchronized(this) {
            // An existing alias is left as it is, whatever kind of key it holds.
            if (!keyStore.containsAlias(keyAlias)) {
                KeyGenerator.getInstance("AES", "AndroidKeyStore").apply {
                    // Purpose 3 is encrypt plus decrypt. Without randomized encryption disabled,
                    // the key store would reject the caller-supplied IV in encrypt.
                    init(KeyGenParameterSpec.Builder(keyAlias, 3)
                        .setCertificateSubject(X500Principal("CN = Secured Preference Store, O = Example Vendor"))
                        .setCertificateSerialNumber(BigInteger.ONE)
                        .setKeySize(256)
                        .setBlockModes("GCM")
                        .setEncryptionPaddings("NoPadding")
                        .setRandomizedEncryptionRequired(false)
                        .build())
                    generateKey()
                }
            }
        }
    }

    @Synchronized
    override fun encryptRsa(publicKeyBytes: ByteArray, data: ByteArray): ByteArray {
        return synchronized(this) {
            KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(publicKeyBytes)).let { publicKey ->
                Cipher.getInstance("RSA/NONE/OAEPPadding").run {
                    // OAEP uses SHA-1 for both the digest and MGF1, matching decryptRsa. With a
                    // 2048-bit key, data can be at most 256 − 2·20 − 2 = 214 bytes.
                    init(Cipher.ENCRYPT_MODE, publicKey, OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT))
                    doFinal(data)
                }
            }
        }
    }

    // Expects the 12-byte IV in front of the ciphertext, as written by encrypt.
    @Synchronized
    override fun decryptWithAlias(keyAlias: String, data: ByteArray): ByteArray {
        return synchronized(this) {
            (keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry).secretKey.let { key ->
                Cipher.getInstance("AES/GCM/NoPadding").run {
                    // The IV is read from offset 0 and the ciphertext from offset 12. A 28-byte
                    // input is the smallest that decrypts, with 12 bytes of IV, 16 bytes of tag
                    // and an empty plaintext.
                    init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, data, 0, 12))
                    doFinal(data, 12, data.size - 12)
                }
            }
        }
    }

    @Synchronized
    override fun createRsaKeyPair() {
        synchronized(this) {
            KeyPairGenerator.getInstance("RSA", "AndroidKeyStore").apply {
                // Purpose 7 combines encrypt, decrypt and sign. SHA-1 serves the OAEP padding,
                // while SHA-256 serves PSS signing.
                initialize(KeyGenParameterSpec.Builder("SDK_RSA_KEYS", 7)
                    .setKeySize(2048)
                    .setEncryptionPaddings("OAEPPadding")
                    .setSignaturePaddings("PKCS1", "PSS")
                    .setDigests("SHA-1", "SHA-256")
                    .setRandomizedEncryptionRequired(false)
                    .build())
                generateKeyPair()
            }
            // Fails if the freshly generated pair cannot be read back.
            getKeyPair()
        }
    }

    // Output is the 12-byte IV followed by the ciphertext.
    @Synchronized
    override fun encrypt(keyAlias: String, data: ByteArray): ByteArray {
        return synchronized(this) {
            (keyStore.getEntry(keyAlias, null) as KeyStore.SecretKeyEntry).secretKey.let { key ->
                Cipher.getInstance("AES/GCM/NoPadding").run {
                    val iv = ByteArray(12).apply { secureRandom.nextBytes(this) }
                    init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
                    // For GCM encryption the output size is the data size plus the 16-byte tag, so
                    // 10 bytes of data give 12 + 26 = 38 bytes.
                    ByteArray(12 + getOutputSize(data.size)).let { output ->
                        System.arraycopy(iv, 0, output, 0, 12)
                        doFinal(data, 0, data.size, output, 12)
                        output
                    }
                }
            }
        }
    }

    /**
     * The padding parameters must equal those in encryptRsa, or decryption fails.
     */
    override fun decryptRsa(data: ByteArray): ByteArray {
        return loadPrivateKey().let { privateKey ->
            Cipher.getInstance("RSA/NONE/OAEPPadding").run {
                init(Cipher.DECRYPT_MODE, privateKey, OAEPParameterSpec("SHA-1", "MGF1", MGF1ParameterSpec.SHA1, PSource.PSpecified.DEFAULT))
                doFinal(data)
            }
        }
    }

    /**
     * Throws when the RSA pair has not been created.
     */
    private fun loadPrivateKey(): PrivateKey {
        return getKeyPair().privateKey
    }
}

/** The device RSA pair read from the key store. */
private class KeyPairHolder(val publicKey: PublicKey, val privateKey: PrivateKey)

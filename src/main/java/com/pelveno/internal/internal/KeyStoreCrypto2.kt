/*
 * Keeps an RSA key pair and AES keys in a KeyStore backed by a file, and offers signing,
 * verification, RSA-OAEP and AES-GCM encryption through the KeyVault methods. Every override,
 * private helper and key property passes an id and its arguments to dispatch. Dispatch picks a
 * branch from the id's remainder, and the caller casts the branch's result back to the type it
 * expects. The init block loads the store from keystore.jks in the app files directory, or starts
 * an empty one. Branches 168 and 260 write the whole store back to that file after adding keys.
 * Branch 6 stores an AES key inside a certificate entry, and branch 3 recovers it.
 */
package com.pelveno.internal.internal

import android.content.Context
import android.util.Base64
import app.di.DispatchKeys
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.math.BigInteger
import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.security.spec.MGF1ParameterSpec
import java.security.spec.RSAKeyGenParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder

/**
 * One monitor, this instance, guards the public methods and most dispatch branches. Java monitors
 * are reentrant, so a locked method can enter a locked branch or call a helper that dispatches
 * again without deadlock.
 */
internal class KeyStoreCrypto2(context: Context) : KeyVault {
    /**
     * One shared source for every 12-byte GCM IV and for the one-shot AES keys made in branch 65.
     */
    private val random = SecureRandom()

    private val context: Context
    private val keyStore: KeyStore
    /**
     * Not cached. Each read calls dispatch again, and the cast throws if the chosen branch returns
     * anything other than a PrivateKey.
     */
    private val privateKey: PrivateKey
        get() = dispatch(4292) as PrivateKey
    override val publicKey: PublicKey
        get() = dispatch(42948) as PublicKey

    // Every operation is routed through one id; the branch is the id modulo a value derived from DispatchKeys.
    private fun dispatch(i: Int, vararg args: Any?): Any? {
        // The divisor comes from DispatchKeys at run time, so the id alone does not show which
        // branch runs. A divisor of zero throws ArithmeticException, and a remainder that matches
        // no case falls to else and yields null.
        val branch = i % (DispatchKeys.seed() xor 0x8ee9e2e9.toInt())
        return when (branch) {
            3 -> synchronized(this) {
                // The AES key sits base64-encoded between the "XXX" markers of the stored template certificate.
                val certBytes = (args.get(0) as Certificate).encoded
                // Base64.DEFAULT wraps lines at 76 characters, which is why newlines are stripped
                // from the extracted piece below.
                val base64Str = Base64.encodeToString(certBytes, Base64.DEFAULT)
                val regex = Regex(pattern = "XXX")
                // Index 1 is the text between the first and second markers. If the text has no
                // marker, keyParts has one element and the index throws.
                val keyParts = base64Str.split(regex).dropLastWhile { it.isEmpty() }.toTypedArray()
                val keyBase64 = keyParts[1].replace("\n", "")
                // With a 256-bit key stored by branch 6, the piece decodes to 32 key bytes plus 28
                // zeros, 60 bytes in all, and dropLast(28) leaves the 32-byte key.
                val keyBytes = Base64Util.decode(keyBase64).dropLast(28).toByteArray()
                SecretKeySpec(keyBytes, "AES")
            }
            // Reads with a null password, the same one branch 168 uses when storing. A missing
            // alias throws instead of returning null.
            4 -> keyStore.getKey("SDK_RSA_KEYS", null).let {
                (it ?: throw IllegalArgumentException("RSA key not found")) as PrivateKey
            }
            5 -> {
                val encodedKey = args[0] as ByteArray
                // Expects DER-encoded SubjectPublicKeyInfo bytes, such as PublicKey.encoded. Any
                // other input throws InvalidKeySpecException.
                val keySpec = X509EncodedKeySpec(encodedKey)
                KeyFactory.getInstance("RSA").generatePublic(keySpec)
            }
            6 -> {
                // Embeds the key, padded with 28 zero bytes, into the template certificate
                val alias = args.get(0) as String
                val secretKey = args.get(1) as SecretKey
                val encodedKey = secretKey.encoded
                // A 32-byte key plus 28 zeros is 60 bytes, a multiple of three, so the Base64 text
                // is exactly 80 characters with no '=' to drop. NO_WRAP keeps it on one line
                // inside the template.
                val paddedKeyBytes = Base64.encode(encodedKey + ByteArray(28), Base64.NO_PADDING or Base64.NO_WRAP)
                
                val certData = ByteArrayOutputStream().apply {
                    write(certHeader)
                    write(paddedKeyBytes)
                    write(certFooter)
                }.toByteArray()
                
                // The template must still parse as an X.509 certificate once the key text is
                // inserted. Otherwise generateCertificate throws and nothing is stored.
                val cert = CertificateFactory.getInstance("X.509")
                ByteArrayInputStream(certData).use { stream ->
                    val certificate = cert.generateCertificate(stream)
                    // Replaces any entry under the same alias, but only in the in-memory store.
                    // The file is not written here.
                    keyStore.setCertificateEntry(alias, certificate)
                }
            }
            7 -> {
                val ctx = args.get(0) as Context
                val ks = args.get(1) as KeyStore
                // Overwrites the whole file with the current store, saved with a null password to
                // match how the init block loads it.
                FileOutputStream(ctx.filesDir.path + "/keystore.jks").use { stream ->
                    ks.store(stream, null)
                }
            }
            53 -> synchronized(this) {
                val certAlias = args.get(0) as String
                val plainData = args.get(1) as ByteArray
                val certificate = keyStore.getCertificate(certAlias)
                val aesKey = deriveAesKey(certificate)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // A new random IV on every call matters, because reusing an IV with the same GCM
                // key breaks both secrecy and the tag check.
                val iv = ByteArray(12)
                random.nextBytes(iv)
                cipher.init(Cipher.ENCRYPT_MODE, aesKey, GCMParameterSpec(128, iv))
                // The layout is the IV, then the ciphertext with its 16-byte tag. A 10-byte input
                // gives 12 + 26 = 38 bytes, and branch 1068 splits them again at offset 12.
                val out = ByteArray(12 + cipher.getOutputSize(plainData.size)).apply {
                    System.arraycopy(iv, 0, this, 0, 12)
                    cipher.doFinal(plainData, 0, plainData.size, this, 12)
                }
                out
            }
            59 -> synchronized(this) {
                val keyBytes = args[0] as ByteArray
                val cipherInput = args[1] as ByteArray
                val keySpec = X509EncodedKeySpec(keyBytes)
                val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
                // Uses OAEP with SHA-1 and MGF1-SHA-1. With a 2048-bit key, at most 256 - 2*20 - 2
                // = 214 bytes of input fit, and longer input throws.
                val cipher = Cipher.getInstance("RSA/NONE/OAEPPadding")
                cipher.init(
                    Cipher.ENCRYPT_MODE,
                    publicKey,
                    OAEPParameterSpec(
                        "SHA-1",
                        "MGF1",
                        MGF1ParameterSpec.SHA1,
                        PSource.PSpecified.DEFAULT
                    )
                )
                cipher.doFinal(cipherInput)
            }
            64 -> {
                // Checks first, so an absent entry is simply left alone. Returns null and does not
                // write the file.
                if (keyStore.containsAlias("SDK_RSA_KEYS"))
                    keyStore.deleteEntry("SDK_RSA_KEYS")
                null
            }
            65 -> synchronized(this) {
                val input = args.get(0) as ByteArray
                // Makes a new key on every call and returns it with the IV and ciphertext in
                // EncryptedData. The caller must keep all three to decrypt with branch 791.
                val key = KeyGenerator.getInstance("AES").run {
                    init(256, random)
                    generateKey()
                }
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                val iv = ByteArray(12)
                random.nextBytes(iv)
                cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
                val encrypted = cipher.doFinal(input)
                EncryptedData(iv, key, encrypted)
            }
            // The public key comes from the stored self-signed certificate, because the key entry
            // returns only the private key.
            68 -> (keyStore.getCertificate("SDK_RSA_KEYS")
                ?: throw IllegalArgumentException("RSA key not found")).publicKey
            168 -> synchronized(this) {
                val keyPair = KeyPairGenerator.getInstance("RSA").apply {
                    // Uses a 2048-bit modulus with public exponent F4, which is 65537.
                    initialize(RSAKeyGenParameterSpec(2048, RSAKeyGenParameterSpec.F4))
                }.generateKeyPair()

                // Starting the validity 26 hours in the past keeps the certificate valid even if
                // the device clock is later set back by that much. Expiry is a hundred years
                // ahead.
                val now    = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, -26) }
                val expiry = Calendar.getInstance().apply { add(Calendar.YEAR, 100) }

                val signer = JcaContentSignerBuilder("SHA256WithRSAEncryption")
                    .build(keyPair.private)

                val issuer = X500Name("CN=Subject")
                // Every pair gets serial number 1 and the same names. The certificate only carries
                // the public key and gives setKeyEntry the chain it requires for a private key.
                val builder = JcaX509v3CertificateBuilder(
                    issuer,
                    BigInteger.ONE,
                    now.time,
                    expiry.time,
                    X500Name("CN=CA"),
                    keyPair.public
                )
                val holder = builder.build(signer)
                val cert = JcaX509CertificateConverter().getCertificate(holder)

                // Overwrites any earlier pair under the same alias, then writes the store to disk
                // so the pair survives a restart.
                keyStore.setKeyEntry("SDK_RSA_KEYS", keyPair.private, null, arrayOf(cert))
                persistKeyStore(context, keyStore)

                // Read both keys back; each throws if the entry is missing
                privateKey
                publicKey
            }
            173 -> synchronized(this) {
                val data = args.get(0) as ByteArray
                val priv = privateKey
                // PSS with SHA-256, from a new BouncyCastle provider instance on each call. Branch
                // 793 verifies with the same algorithm name.
                val signature = Signature.getInstance("SHA256WithRSA/PSS", BouncyCastleProvider()).apply {
                    initSign(priv)
                    update(data)
                }
                signature.sign()
            }
            260 -> synchronized(this) {
                val aesAlias = args.get(0) as String
                // Skips work when the alias exists, so repeated calls keep the first key.
                // containsAlias is true for an entry of any type under that name.
                if (!keyStore.containsAlias(aesAlias)) {
                    val key = KeyGenerator.getInstance("AES").apply {
                        init(256)
                    }.generateKey()
                    storeAesKey(aesAlias, key)
                    persistKeyStore(context, keyStore)
                }
            }
            490 -> synchronized(this) {
                val pubKeyBytes = args.get(0) as ByteArray
                val inputData = args.get(1) as ByteArray
                val signature = args.get(2) as ByteArray
                val keySpec = X509EncodedKeySpec(pubKeyBytes)
                val publicKey = KeyFactory.getInstance("RSA").generatePublic(keySpec)
                // This is PKCS#1 v1.5 verification, not PSS. A wrong signature returns false,
                // while malformed key bytes throw.
                Signature.getInstance("SHA256withRSA").run {
                    initVerify(publicKey)
                    update(inputData)
                    verify(signature)
                }
            }
            579 -> synchronized(this) {
                val data = args.get(0) as ByteArray
                val private = privateKey
                // The OAEP parameters must match those of branch 59, or decryption fails with
                // BadPaddingException.
                val cipher = Cipher.getInstance("RSA/NONE/OAEPPadding")
                cipher.init(
                    Cipher.DECRYPT_MODE,
                    private,
                    OAEPParameterSpec(
                        "SHA-1",
                        "MGF1",
                        MGF1ParameterSpec.SHA1,
                        PSource.PSpecified.DEFAULT
                    )
                )
                cipher.doFinal(data)
            }
            791 -> synchronized(this) {
                val key = args.get(0) as SecretKey
                val iv = args.get(1) as ByteArray
                val cipherText = args.get(2) as ByteArray
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // The IV must be the one used to encrypt. A failed tag check throws
                // AEADBadTagException instead of returning data.
                cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
                cipher.doFinal(cipherText)
            }
            793 -> synchronized(this) {
                val encodedKey = args.get(0) as ByteArray
                val data = args.get(1) as ByteArray
                val signature = args.get(2) as ByteArray
                // Parses the key bytes through parsePublicKey, which enters dispatch again while
                // this lock is held.
                Signature.getInstance("SHA256WithRSA/PSS", BouncyCastleProvider()).run {
                    initVerify(parsePublicKey(encodedKey))
                    update(data)
                    verify(signature)
                }
            }
            1015 -> synchronized(this) {
                val alias = args.get(0) as String
                // Changes only the in-memory store. The file keeps the entry until the store is
                // next written.
                keyStore.deleteEntry(alias)
            }
            1068 -> synchronized(this) {
                val certAlias = args.get(0) as String
                val encryptedData = args.get(1) as ByteArray
                val certificate = keyStore.getCertificate(certAlias)
                val aesKey = deriveAesKey(certificate)
                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                // Reads the IV from the first 12 bytes and decrypts the rest, reversing the layout
                // branch 53 produces. Input shorter than 12 + 16 bytes cannot hold an IV and a
                // tag, and fails.
                cipher.init(Cipher.DECRYPT_MODE, aesKey, GCMParameterSpec(128, encryptedData, 0, 12))
                cipher.doFinal(encryptedData, 12, encryptedData.size - 12)
            }
            else -> null
        }
    }


    /**
     * The override holds this instance's monitor for the whole dispatch call.
     */
    @Synchronized
    override fun createRsaKeyPair() {
        dispatch(76280)
    }

    @Synchronized
    override fun sign(data: ByteArray): ByteArray {
        // The cast turns a null or wrong-typed dispatch result into a ClassCastException or
        // NullPointerException.
        return dispatch(41981, data) as ByteArray
    }

    @Synchronized
    override fun verifyPssSignature(publicKey: ByteArray, payload: ByteArray, signature: ByteArray): Boolean {
        return dispatch(92985, publicKey, payload, signature) as Boolean
    }

    @Synchronized
    override fun encryptAes(data: ByteArray): EncryptedData {
        return dispatch(96545, data) as EncryptedData
    }

    @Synchronized
    override fun encryptRsa(publicKey: ByteArray, data: ByteArray): ByteArray {
        return dispatch(53659, publicKey, data) as ByteArray
    }

    @Synchronized
    override fun decryptAes(key: SecretKey, iv: ByteArray, cipherText: ByteArray): ByteArray {
        return dispatch(80119, key, iv, cipherText) as ByteArray
    }

    @Synchronized
    override fun verifySignature(publicKey: ByteArray, unsigned: ByteArray, signature: ByteArray): Boolean {
        return dispatch(80890, publicKey, unsigned, signature) as Boolean
    }

    @Synchronized
    override fun decryptRsa(data: ByteArray): ByteArray {
        return dispatch(11299, data) as ByteArray
    }

    @Synchronized
    override fun deleteKey(alias: String) {
        dispatch(59975, alias)
    }

    @Synchronized
    override fun encrypt(alias: String, plainData: ByteArray): ByteArray {
        return dispatch(69733, alias, plainData) as ByteArray
    }

    @Synchronized
    override fun createKeyIfAbsent(alias: String) {
        dispatch(75300, alias)
    }

    @Synchronized
    override fun decryptWithAlias(alias: String, encryptedData: ByteArray): ByteArray {
        return dispatch(96476, alias, encryptedData) as ByteArray
    }

    override fun deleteRsaKeys() {
        dispatch(27936)
    }

    private fun storeAesKey(aesAlias: String, key: SecretKey) {
        dispatch(11798, aesAlias, key)
    }

    companion object {
        private val charset: Charset = Charset.forName("UTF-8")
        /**
         * The header ends with the XXX marker that branch 3 splits on. Branch 6 writes the key
         * text right after it.
         */
        val certHeader: ByteArray = "-----BEGIN CERTIFICATE-----\nMIICkjCCAfugAwIBAgIBADANBgkqhkiG9w0BAQIFADA7MQswCQYDVQQGEwJVUzEN\nMAsGA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2Y2UwHhcN\nMTExMTE4MTExNDA0WhcNMzIxMDI4MTExNDA0WjA7MQswCQYDVQQGEwJVUzENMAsG\nA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2Y2UwgZ8wDQYJ\nKoZIhvcNAQEBBQADgY0AMIGJAoGBAPGyB9tugUGgxtdeqe0qJEwf9x1Gy4BOi1yR\nwzDZY4H5LquvIfQ2V3J9X1MQENVsFvkvp65ZcFcy+ObOucXUUPFcd/iw2DVb5QXA\nffyeVqWD56GPi8Qe37wrJO3L6fBhN9oxp/BbdRLgjU81zx8qLEyPODhPMxV4OkcA\nSDwZTSxxAgMBAAGjgaUwgaIwHQYDVR0OBBYEFLOAtr/YrYj9H04EDLA0fd14jisF\nMGMGA1UdIwRcMFqAFLOAtr/YrYj9H04EDLA0fd14jisFoT+kPTA7MQswCQYDVQQG\nEwJVUzENMAsGA1UEChMESmF2YTEdMBsGA1UECxMUU3VuSlNTRSBUZXN0IFNlcml2\nY2WCAQAwDwYDVR0TAQH/BAUwAwEB/zALBgNVHQ8EBAMCAQYwDQYJKoZIhvcNAQEC\nBQADgYEAr8ExpXu/FTIRiMzPm0ubqwME4lniilwQUiEOD/4BQADgYEAr8ExpXu/F\nTIRiMzPmubZZZZZZZZZZZZZZXXX\n".toByteArray(charset)
        /**
         * The footer starts with the second marker, closing the key text before the certificate
         * ends.
         */
        val certFooter: ByteArray = "\nXXXRGvtM=\n-----END CERTIFICATE-----".toByteArray(charset)
    }

    /**
     * Wraps dispatch so callers inside branches get a typed PublicKey.
     */
    private fun parsePublicKey(encodedKey: ByteArray): PublicKey {
        return dispatch(105061, encodedKey) as PublicKey
    }

    /**
     * Takes the context and store as arguments, because the called branch reads them from args
     * rather than from fields.
     */
    private fun persistKeyStore(context: Context, keyStore: KeyStore) {
        dispatch(30023, context, keyStore)
    }

    /**
     * Takes a certificate read from the store, and the result is cast to SecretKey.
     */
    private fun deriveAesKey(certificate: Certificate): SecretKey {
        return dispatch(62179, certificate) as SecretKey
    }

    init {
        this.context = context
        // The default type varies by platform, but the file name stays keystore.jks whatever the
        // type.
        keyStore = KeyStore.getInstance(KeyStore.getDefaultType())

        val storePath = File("${context.filesDir.path}/keystore.jks")
        // With no file, load(null) creates an empty store. The file appears only when a persisting
        // branch runs.
        if (!storePath.exists()) {
            keyStore.load(null)
        } else {
            FileInputStream(storePath).use { stream ->
                keyStore.load(stream, null)
            }
        }
    }
}

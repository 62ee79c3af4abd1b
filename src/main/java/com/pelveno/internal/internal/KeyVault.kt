package com.pelveno.internal.internal

import java.security.PublicKey
import javax.crypto.SecretKey

/** The SDK's keys: the device RSA pair, one AES key per storage alias, and the envelope's ciphers. */
interface KeyVault {
    val publicKey: PublicKey
    fun createRsaKeyPair()
    fun sign(data: ByteArray): ByteArray
    fun verifyPssSignature(publicKey: ByteArray, payload: ByteArray, signature: ByteArray): Boolean
    fun encryptAes(data: ByteArray): EncryptedData
    fun encryptRsa(publicKey: ByteArray, data: ByteArray): ByteArray
    fun decryptAes(key: SecretKey, iv: ByteArray, cipherText: ByteArray): ByteArray
    fun verifySignature(publicKey: ByteArray, unsigned: ByteArray, signature: ByteArray): Boolean
    fun decryptRsa(data: ByteArray): ByteArray
    fun deleteKey(alias: String)
    fun encrypt(alias: String, plainData: ByteArray): ByteArray
    fun createKeyIfAbsent(alias: String)
    fun decryptWithAlias(alias: String, encryptedData: ByteArray): ByteArray
    fun deleteRsaKeys()
}

/** A body encrypted under a fresh AES key: the IV (the envelope's nonce), the key and the cipher text. */
class EncryptedData(val iv: ByteArray, val key: SecretKey, val data: ByteArray) {
    fun nonce(): ByteArray = iv
}

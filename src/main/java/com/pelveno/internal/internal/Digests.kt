package com.pelveno.internal.internal

import java.security.MessageDigest

/** SHA-256 digests and their text forms. */
object Digests {
    fun hash(bytes: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(bytes)

    fun encode(bytes: ByteArray): String = Base64Util.encode(bytes)

    /** Text digest of a string, used for storage keys and stored hashes. */
    fun hashText(text: String): String = encode(hash(text.toByteArray()))

    /** Key id of a public key: its SHA-256 in lower-case hex. */
    fun toKeyId(hash: ByteArray): String = hash.joinToString("") { "%02x".format(it) }
}

package com.pelveno.internal.internal

import java.util.Base64

/** Base64 (standard alphabet, no line breaks) as the SDK stores and sends bytes. */
object Base64Util {
    fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

    fun decode(text: String): ByteArray = Base64.getMimeDecoder().decode(text)
}

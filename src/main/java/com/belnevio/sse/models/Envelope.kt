package com.belnevio.sse.models

import com.google.gson.JsonElement

/** The signed envelope sent and received (SecureTransport). */
class Payload(val encryptedBody: String, val header: PayloadHeader, val integrity: PayloadIntegrity)

/** The envelope header: the Base64 [HeaderData] JSON, its digest, and whether the body is gzipped. */
class PayloadHeader(val data: String, val digest: String, val gzip: Boolean)

/** The signature over the header digest. */
class PayloadIntegrity(val signature: String)

class HeaderData(val headerDataAntiReplay: HeaderDataAntiReplay, val headerDataCrypto: HeaderDataCrypto)

/** messageId is "version.nonce"; time is the UTC time the message was made. */
class HeaderDataAntiReplay(val messageId: String, val time: String)

/** Key ids of the receiver's key, the sender's public key, the wrapped body key, its IV and the body digest. */
class HeaderDataCrypto(
    val keyIds: Array<String>,
    val rsaPublicKey: String,
    val wrappedSymEnckey: String?,
    val iv: String,
    val bodyMd: String
)

/** A response message id seen, with its time, for replay detection. */
class AntiReplay(val messageId: String, val messageTs: Long)

/** A decrypted server response: its objects. */
class Response(val objs: List<ServerPayload>)

class ServerPayload(val type: String, val data: JsonElement)

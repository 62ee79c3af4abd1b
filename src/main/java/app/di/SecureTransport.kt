/*
 * Builds encrypted, signed request envelopes and opens and verifies the server's replies.
 * buildRequest serializes the params with metadata, optionally gzips them, encrypts them under a
 * fresh symmetric key, wraps that key with the server's encryption public key, and signs a digest
 * of the JSON header; independent encodings run as async children of one coroutineScope.
 * decodeResponse reverses this: it unwraps the key with the vault, decrypts and decompresses the
 * body, then checks the header digest, anti-replay, signature and body digest. Both methods need
 * stored init params holding the server keys. They also share a stored gzip flag: each decoded
 * reply records whether the server compressed, and later requests compress only when it did.
 */
package app.di

import com.belnevio.InMobileException
import com.belnevio.InMobileFailedException
import com.belnevio.InvalidResponseException
import com.belnevio.MMEUtilities
import com.belnevio.sse.models.AntiReplay
import com.belnevio.sse.models.HeaderData
import com.belnevio.sse.models.HeaderDataAntiReplay
import com.belnevio.sse.models.HeaderDataCrypto
import com.belnevio.sse.models.Metadata
import com.belnevio.sse.models.OpaqueObject
import com.belnevio.sse.models.Payload
import com.belnevio.sse.models.PayloadHeader
import com.belnevio.sse.models.PayloadIntegrity
import com.belnevio.sse.models.Response
import com.pelveno.internal.internal.Base64Util
import com.pelveno.internal.internal.KeyVault
import com.pelveno.internal.internal.PayloadDebugger
import com.pelveno.internal.internal.SdkJsonSerializer
import com.pelveno.internal.internal.StorageKey
import com.pelveno.internal.internal.Digests
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * End-to-end protection layer for SDK <-> server messages.
 *
 * Encrypts a metadata-enriched request with a per-request symmetric key,
 * wraps that key for the server, signs the header, and produces the
 * signed envelope. The server reply is parsed and verified in
 * [decodeResponse].
 */
internal class SecureTransport(
    private val crypto: KeyVault,
    private val dataManager: DataManager,
    private val metadataService: MetadataCollector,
    private val payloadDebugger: PayloadDebugger,
    private val remoteConfigRepo: SettingsStore,
    private val serializer: SdkJsonSerializer,
    private val storage: SecureStorage,
    private val stateStorage: ConfigStore
) {

    /**
     * Returns a 16-character token drawn from 62 letters and digits with SecureRandom; it becomes
     * the id half of the outgoing anti-replay message id.
     */
    private fun randomNonce(): String {
        val source = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        val random = SecureRandom()
        return (1..16).map { source[random.nextInt(source.size)] }.joinToString("")
    }

    /**
     * use closes the GZIPOutputStream before toByteArray, which flushes the gzip trailer into bos;
     * reading bos earlier would give a truncated stream. Any failure is rethrown as
     * InMobileFailedException without the original cause.
     */
    private fun gzipCompress(rawData: ByteArray): ByteArray {
        try {
            val bos = ByteArrayOutputStream()
            GZIPOutputStream(bos).use { gzip ->
                gzip.write(rawData, 0, rawData.size)
            }
            val compressed = bos.toByteArray()
            bos.close()
            return compressed
        }
        catch (e: Exception) {
            throw InMobileFailedException("Failed to compress payload")
        }
    }

    /**
     * Copies the inflated stream in 1024-byte chunks until read returns -1; corrupt or non-gzip
     * input surfaces as InMobileFailedException.
     */
    private fun gzipDecompress(rawData: ByteArray): ByteArray {
        try {
            val bis = ByteArrayOutputStream()
            val gis = GZIPInputStream(ByteArrayInputStream(rawData))
            gis.use {
                val buffer = ByteArray(1024)
                var len: Int
                while (gis.read(buffer).also { len = it } != -1) {
                    bis.write(buffer, 0, len)
                }
            }
            val decompressed = bis.toByteArray()
            bis.close()
            return decompressed
        }
        catch (e: Exception) {
            throw InMobileFailedException("Failed to decompress payload")
        }
    }

    private fun checkAntiReplay(rd: HeaderDataAntiReplay) {
        // The message id is expected as "version.id", as buildRequest produces ("0.<nonce>"); the
        // version part must parse as a non-negative Int.
        val replay = rd.messageId.split(".")
        if (replay[0].toInt() < 0) {
            throw InvalidResponseException("Replay detection message version outdated")
        }
        // The threshold is in milliseconds and comes from settings; null falls back to the
        // built-in default.
        val allowance: Long = remoteConfigRepo.getReplayDetectionThreshold() ?: 43200000L
        val t = MMEUtilities.getEpochFromDateTime(rd.time)
        // Example: with an allowance of 1000 and a message stamped 1500 ms ago, delta is 1500 >=
        // 1000 and the reply is rejected; a timestamp in the future gives a negative delta and
        // passes.
        val delta = System.currentTimeMillis() - t
        if (delta >= allowance) {
            throw InvalidResponseException("Replay detection message expired")
        }

        val typeToken = AntiReplayListType().type
        val FILENAME = "replayDetectionList"
        // The seen-id list is stored encrypted as JSON under a fixed file name; when nothing is
        // stored the list is empty, so the first message is always accepted.
        val prevMessages = storage.getEncrypted(StorageKey.COLORBOX_BLACK, FILENAME)
        val arr: Collection<AntiReplay> = prevMessages?.let {
            serializer.fromJson<ArrayDeque<AntiReplay>>(it, typeToken)
        } ?: emptyList<AntiReplay>()

        // Only the id half is compared, so the version prefix does not affect duplicate detection.
        val messageExists = arr.any { it.messageId == replay[1] }
        if (messageExists) {
            throw InvalidResponseException("Replay detection duplicate message ID")
        }

        // Drop leading entries that are already older than the allowance.
        val todel = arr.dropWhile { e ->
            val age2 = System.currentTimeMillis() - e.messageTs
            age2 >= allowance
        }.toMutableList()
        // The new id is appended at the tail with the message's own timestamp, keeping the list in
        // arrival order so the head-first pruning above removes the oldest entries.
        todel.add(AntiReplay(replay[1], t))
        val a = serializer.toJson(todel)
        // Written back after every accepted message, so the same id is rejected by later calls
        // until it is pruned.
        storage.putEncrypted(StorageKey.COLORBOX_BLACK, FILENAME, a)
    }

    /**
     * Checks run in this order: header digest, anti-replay, signature, body digest; each failure
     * throws InvalidResponseException. The signature covers the UTF-8 bytes of the digest string,
     * mirroring how buildRequest signs dataHash.
     */
    private fun verifyPayload(pub: ByteArray, payload: ByteArray, rd: HeaderData, resp: Payload) {
        val session = resp.header.digest.toByteArray()
        val signature = Base64Util.decode(resp.integrity.signature)
        val headerBytes = Base64Util.decode(resp.header.data)
        if (resp.header.digest != Digests.encode(Digests.hash(headerBytes))) {
            throw InvalidResponseException("Failed to validate response header digest")
        }
        // Replay detection stays on unless the setting is explicitly false.
        val antiReplay = remoteConfigRepo.isReplayDetectionEnabled() ?: true
        if (antiReplay) {
            checkAntiReplay(rd.headerDataAntiReplay)
        }
        if (!crypto.verifySignature(pub, session, signature)) {
            throw InvalidResponseException("Failed to validate response payload signature")
        }
        // bodyMd is the hash of the uncompressed body, so payload here must already be
        // decompressed, matching buildRequest, which hashes before gzip.
        if (rd.headerDataCrypto.bodyMd != Digests.encode(Digests.hash(payload))) {
            throw InvalidResponseException("Failed to validate response digest")
        }
    }

    /**
     * Requires initParams to be set; awaitReady runs before any debugger record call.
     */
    suspend fun buildRequest(params: List<Any?>, metadata: Metadata? = null): ByteArray = coroutineScope {
        val config = stateStorage.initParams
            ?: throw InMobileFailedException("The device is not initialized")
        payloadDebugger.awaitReady()

        // 1. Serialize the request body.
        val md = metadata ?: metadataService.buildDefaultMetadata()
        val request = OpaqueObject(params = params, metadata = md)
        val jsonBytes = serializer.toJson(request).toByteArray()
        payloadDebugger.recordRequest(jsonBytes)

        // 2. Digest of the uncompressed body.
        val bodyHash = async { Digests.encode(Digests.hash(jsonBytes)) }

        // 3. Optional gzip, as last reported by the server.
        val gzipContent = storage.getEncrypted(StorageKey.COLORBOX_GREY, "gzipSupport")?.toBoolean() ?: false
        // toBoolean is true only for "true", ignoring case; a missing or other value means no
        // compression, so requests are uncompressed until a reply has set the flag.
        val plaintext = if (gzipContent) {
            gzipCompress(jsonBytes).also { payloadDebugger.recordCompressed(it) }
        } else {
            jsonBytes
        }

        // 4. Encrypt the body under a fresh symmetric key.
        val encrypted = crypto.encryptAes(plaintext)
        // The cipher nonce is sent in the header's iv field, which decodeResponse decodes and
        // passes to decryptAes.
        val encryptedBody = async { Digests.encode(encrypted.data) }
        val nonce = async { Digests.encode(encrypted.nonce()) }
        val symKey = encrypted.key

        // 5. Identify the server's signing key and wrap the symmetric key under its encryption key.
        val signingKeyId = async {
            // The key id is derived from the hash of the decoded signing public key, not from the
            // key bytes directly.
            val pub = Base64Util.decode(config.serverKeys.signingPubKey)
            Digests.toKeyId(Digests.hash(pub))
        }
        val wrappedKey = async {
            // Only the raw encoded bytes of the symmetric key are RSA-wrapped; the cipher text
            // itself never leaves this scope unencoded.
            val encKey = Base64Util.decode(config.serverKeys.encryptionPubKey)
            Digests.encode(crypto.encryptRsa(encKey, symKey.encoded))
        }

        // 6. Anti-replay token; Header data object.
        val replay = ("0".plus(".").plus(randomNonce()))
        val replayDetection = HeaderDataAntiReplay(
            replay, MMEUtilities.getFormattedDateTime(System.currentTimeMillis())
        )
        // The device's own public key is carried in the header next to the wrapped key.
        val rsaPublicKey = Digests.encode(crypto.publicKey.encoded)
        // The awaits here join the async digest, key-id, wrap and nonce tasks; header construction
        // waits for all four.
        val header = HeaderDataCrypto(
            arrayOf(signingKeyId.await()),
            rsaPublicKey, wrappedKey.await(), nonce.await(),
            bodyHash.await()
        )
        // 7. Assemble and sign the envelope.
        val headerData = HeaderData(replayDetection, header)
        val header_ = serializer.toJson(headerData).toByteArray()
        val encodedHeader = async { Digests.encode(header_) }
        // dataHash is both placed in PayloadHeader and signed, so verifyPayload can recompute it
        // from the decoded header data and check the signature over it.
        val dataHash = Digests.encode(Digests.hash(header_))
        val signature = Digests.encode(crypto.sign(dataHash.toByteArray()))
        // The gzip flag tells the receiver whether the encrypted body was compressed before
        // encryption.
        val header2 = PayloadHeader(encodedHeader.await(), dataHash, gzipContent)
        val payloadIntegrity = PayloadIntegrity(signature)
        val body = Payload(encryptedBody.await(), header2, payloadIntegrity)
        // These JSON bytes are the value returned from the coroutineScope, after the debugger has
        // recorded them.
        val payload = serializer.toJson(body).toByteArray()
        payloadDebugger.recordPayload(header2, payloadIntegrity, payload)
        payload
    }

    /**
     * Requires initParams for the server signing key; the raw bytes are recorded before any
     * parsing, so invalid replies are captured too.
     */
    suspend fun decodeResponse(bytes: ByteArray): Response = coroutineScope {
        val config = stateStorage.initParams
            ?: throw InMobileFailedException("The device is not initialized")
        payloadDebugger.recordResponse(bytes)

        try {
            val content = String(bytes)
            // A plain text search for the field name rejects non-envelope replies before JSON
            // parsing; the error message includes the whole reply text.
            if (!content.contains(ENCRYPTED_BODY_WITHIN_JSON)) {
                throw InvalidResponseException("Invalid response from the server - $content")
            }
            val payload = serializer.fromJson(content, Payload::class.java)
            val headerJson = String(Base64Util.decode(payload.header.data))
            val headerData = serializer.fromJson(headerJson, HeaderData::class.java)
            // A missing wrapped key fails fast, before any decryption is attempted.
            val symKey = headerData.headerDataCrypto.wrappedSymEnckey
                ?: throw InvalidResponseException("Failed to validate response payload due to missing keys")
            val responseKey = crypto.decryptRsa(Base64Util.decode(symKey))

            val response = responseKey.let {
                // The unwrapped bytes are used directly as the AES key, so their length (16, 24 or
                // 32) selects the AES key size.
                val secretKey = SecretKeySpec(it, 0, it.size, "AES")
                val iv = Base64Util.decode(headerData.headerDataCrypto.iv)
                val body = try {
                    val bodyBytes = Base64Util.decode(payload.encryptedBody)
                    crypto.decryptAes(secretKey, iv, bodyBytes)
                }
                catch (e: Throwable) {
                    // Decryption errors are reported, then replaced by a generic message, so
                    // callers never see the underlying cipher exception.
                    ErrorReporter.reportError(e)
                    throw InvalidResponseException("Failed to decrypt response payload")
                }
                val gzipContent = payload.header.gzip
                val bodyData = when(gzipContent) {
                    true -> gzipDecompress(body)
                    false -> body
                }
                // Remember whether the server used gzip so the next
                // buildRequest() can honour it.
                storage.putEncrypted(StorageKey.COLORBOX_GREY, "gzipSupport", gzipContent.toString())
                // Verification runs only after decryption and decompression, because the body
                // digest is taken over the plaintext.
                verifyPayload(Base64Util.decode(config.serverKeys.signingPubKey), bodyData, headerData, payload)
                val bodyJson = String(bodyData)
                // recordDecoded runs only after the JSON parses into a Response.
                serializer.fromJson(bodyJson, Response::class.java).also { payloadDebugger.recordDecoded(bodyData) }
            }
            response
        }
        catch (e: Exception) {
            // InMobileException instances pass through unchanged; any other error, such as a
            // parsing or decoding failure, is wrapped with its message.
            if (e is InMobileException) throw e
            throw InvalidResponseException("An unexpected error has occurred: ${e.message ?: e.toString()}")
        }
    }

    companion object {
        /**
         * The field name searched for in the raw reply text before parsing.
         */
        private const val ENCRYPTED_BODY_WITHIN_JSON = "encryptedBody"
    }
}

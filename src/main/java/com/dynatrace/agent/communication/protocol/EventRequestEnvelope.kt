package com.dynatrace.agent.communication.protocol

/**
 * Shared envelope format and helpers for event ingestion requests.
 *
 * Request envelope (conceptual structure):
 * ```
 * {
 *   "data_version": <version>,
 *   "data": {
 *     "events": [ ...event entries... ]
 *   }
 * }
 * ```
 */
internal object EventRequestEnvelope {
    private const val DATA_VERSION_PREFIX = "{\"data_version\":"
    private const val EVENTS_PREFIX = ",\"data\":{\"events\":["
    /**
     * Closes, in order, the events array, the data object and the outer object that the header
     * opens.
     */
    private const val SUFFIX = "]}}"

    /**
     * Builds the envelope header containing the data version and the `events` array start.
     */
    internal fun buildEnvelopeHeader(dataVersion: Int): String =
        "$DATA_VERSION_PREFIX$dataVersion$EVENTS_PREFIX"

    /**
     * Returns the suffix that closes the envelope.
     */
    internal val envelopeSuffix: String
        get() = SUFFIX

    /**
     * Returns the envelope size in bytes for the given data version, including header and suffix.
     */
    fun calculateEnvelopeSize(dataVersion: Int): Int {
        val envelope = buildEnvelopeHeader(dataVersion)
        // Counts bytes, not chars, and excludes the entries and their separators. For example,
        // version 1 gives a 36-byte header plus a 3-byte suffix, so 39.
        return envelope.toByteArray(Charsets.UTF_8).size + SUFFIX.toByteArray(Charsets.UTF_8).size
    }
}

// Stand-in for the SDK's log-capture engine (the collectors that read device internals for each
// log: sensors, battery, settings, root checks ...), which is not in the tree. No log is available,
// so LogCollector captures none, and a capture would fail.
package com.pelveno.internal.internal

import kotlinx.serialization.json.JsonArray

object LogCatalog {
    fun availableLogs(): Set<String> = emptySet()

    fun prepareCapture(requests: List<CaptureRequest>) = LogCapture(requests)
}

/** One log's capture request. */
class CaptureRequest(private val label: String) {
    fun label() = label
}

class LogCapture(private val requests: List<CaptureRequest>) {
    fun capture(request: CaptureRequest): Any? =
        throw UnsupportedOperationException("No collector for ${request.label()} in this build")
}

/** A captured log. */
class CaptureResult(private val entries: JsonArray) {
    fun toJsonArray(): JsonArray = entries
}

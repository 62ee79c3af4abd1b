package com.dynatrace.agent.events

import com.dynatrace.android.agent.util.Utility

/**
 * Context lives in this single object, so it applies to every generated header until it is set
 * again.
 */
object TracestateHeader {
    private var tracestateKeyPrefix = ""
    private var instanceId = ""
    private var userSessionId = ""
    private var applicationId = ""
    private const val DTR_MARKER = "@dtr=1"
    private const val CAPTURE = 0

    /**
     * Generates the tracestate header value that can be used for a web request.
     * @param tracestate An existing Tracestate header that is appended after the generated entry.
     * @param parentId The correlating parent ID from the web request header.
     * @return The Tracestate header
     */
    fun calculateTracestateHeader(tracestate: String?, parentId: String): String? {
        // Returns null unless all four context values and parentId are non-empty.
        return if (!hasContext() || parentId.isEmpty()) {
            Utility.devLog("dtxWebRequestHeader", "Tracestate header cannot be generated, not enough context is set")
            null // Tracestate header could not be generated, not enough data available
        } else {
            // Example: prefix "k", parentId "p", applicationId "aaaa-bbbb-cccc-dddd", instanceId
            // "i" and userSessionId "s" give "k@dtr=1;p;0;aaaabbbbcccc;i;s".
            var header = tracestateKeyPrefix + DTR_MARKER +
                    ";" + parentId +
                    ";" + CAPTURE +
                    ";" + formatUuid(applicationId) +
                    ";" + instanceId +
                    ";" + userSessionId
            // The generated entry goes first, so the right-to-left pass removes it last.
            if (tracestate != null) {
                header += ",$tracestate"
            }
            header = this.truncateFinalTracestate(header)
            Utility.devLog("dtxWebRequestHeader", "Tracestate header is generated $header")
            header
        }
    }

    /**
     * Truncates a tracestate: first drops entries longer than the entry limit, then drops entries from the right.
     * @param finalTracestate the input final tracestate value that will be truncated if necessary.
     * @param maxLength character length limit of the final tracestate.
     * @param maxEntryLength character length limit for a tracestate entry.
     * @return the final tracestate value after it was possibly truncated.
     */
    private fun truncateFinalTracestate(finalTracestate: String, maxLength: Int = 512, maxEntryLength: Int = 128): String {
        if (finalTracestate.length <= maxLength) {
            return finalTracestate
        }

        val entries = finalTracestate.split(",").toMutableList()
        val remainingEntries = entries.toMutableList()
        var temporaryTracestate = remainingEntries.joinToString(",")

        // Iterates the untouched list so removing from the copy is safe. It stops as soon as the
        // total fits, so only as many oversized entries as needed are dropped, leftmost first.
        for (entry in entries) {
            if (temporaryTracestate.length <= maxLength) {
                break
            }
            if (entry.length > maxEntryLength) {
                remainingEntries.remove(entry)
                temporaryTracestate = remainingEntries.joinToString(",")
            }
        }

        // Ends with an empty string if no combination of remaining entries fits within maxLength.
        while (temporaryTracestate.length > maxLength && remainingEntries.isNotEmpty()) {
            remainingEntries.removeAt(remainingEntries.size - 1)
            temporaryTracestate = remainingEntries.joinToString(",")
        }

        return temporaryTracestate
    }

    /**
     * Formats a UUID by taking the first few hyphen-separated components and concatenating them.
     * @param uuid The UUID to format.
     * @param numberOfParts The number of hyphen-separated components to include (default is 3).
     * @return The formatted UUID string.
     */
    private fun formatUuid(uuid: String, numberOfParts: Int = 3): String {
        // With fewer than numberOfParts components all are kept, so a string without hyphens is
        // returned unchanged.
        val parts = uuid.split("-").take(numberOfParts)
        return parts.joinToString("")
    }

    /**
     * Sets the necessary context for the tracestate header.
     * @param tracestateKeyPrefix Vendor specific field to identify the tracestate header.
     * @param instanceId Instance ID
     * @param userSessionId User session ID
     * @param applicationId Application ID
     */
    fun setTracestateContext(tracestateKeyPrefix: String, instanceId: String, userSessionId: String, applicationId: String) {
        this.tracestateKeyPrefix = tracestateKeyPrefix
        this.instanceId = instanceId
        this.userSessionId = userSessionId
        this.applicationId = applicationId
    }

    /**
     * Checks if the necessary context properties are set.
     * @return True if the Tracestate header context is set, otherwise false.
     */
    fun hasContext(): Boolean {
        return tracestateKeyPrefix.isNotEmpty() && instanceId.isNotEmpty() && userSessionId.isNotEmpty() && applicationId.isNotEmpty()
    }
}

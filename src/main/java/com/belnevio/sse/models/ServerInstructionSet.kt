package com.belnevio.sse.models

/** The server's instruction set (payload type "server_instruction_set"): licence entitlements and settings. */
data class ServerInstructionSet(val license: License, val settings: Settings) {
    data class License(val entitlements: List<String>)

    data class Settings(val disabledLogs: List<String>, val replayDetection: ReplayDetection)

    /** [thresholdTime] is in seconds. */
    data class ReplayDetection(val status: String, val thresholdTime: Long)
}

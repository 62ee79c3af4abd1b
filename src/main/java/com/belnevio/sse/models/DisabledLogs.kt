package com.belnevio.sse.models

/** The log types the server's instruction set disabled. */
data class DisabledLogs(val logs: List<String>)

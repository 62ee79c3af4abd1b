package com.belnevio.sse.models

/** The SDK runtime's version and the status of its protections, sent in each request's metadata. */
data class RuntimeInfo(val version: String, val protectionStatus: String)

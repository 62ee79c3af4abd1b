package com.belnevio.sse.models

/** A request body before encryption: the request objects and the metadata. */
class OpaqueObject(val params: List<Any?>, val metadata: Metadata)

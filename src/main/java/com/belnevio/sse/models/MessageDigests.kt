/*
 * Holds named digest entries, a container for them, and a typed model request.
 */
package com.belnevio.sse.models

class AndroidMessageDigest(val name: String?, val value: String?, val digests: List<Any>)

class AndroidMessageDigestContainer(val digests: List<AndroidMessageDigest>)

class RiskModelRequestPayload(val type: String, val models: List<Any>)

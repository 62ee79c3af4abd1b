package com.belnevio.sse.models

/** The metadata sent with every request object list (MetadataCollector). */
class Metadata(
    val appID: String? = null,
    val protections: String? = null,
    val compoID: Int? = null,
    val compoName: String? = null,
    val sdkInfo: String? = null,
    val devicePairs: Array<NameValuePair>? = null,
    val deviceInfo: Array<NameValuePair>? = null,
    val customProperties: String? = null,
    val disabledLogs: DisabledLogs? = null,
    val metadata: List<String>? = null,
    val apiModulesDetails: List<NameValuePair>? = null
)

/*
 * Data carried by request objects: custom log variables, a possibly null gdis value, signature and
 * delta version pairs, and registration fields.
 */
package com.belnevio.sse.models.appobjectdata

import com.belnevio.sse.models.NameValuePair

class CustomLogAppObjData(val timestamp: String, val customVars: Map<String, String>)

class GdisAppObjData(val gdis: String?)

/** A signature list request: the list type and the version the device holds. */
class SigFileAppObjData(val type: String, val version: String?)

/**
 * toVersion may be null while fromVersion is always required.
 */
class DeltaAppObjData(val type: String, val fromVersion: String, val toVersion: String?)

/**
 * pids is an array, so this class's equality and hashing compare the array reference, not its
 * contents.
 */
class RegistrationAppObjData(
    val pubKey: String,
    val domain: String,
    val id: String,
    val reRegistration: Boolean,
    val returnVersion221: Boolean,
    val defaultVersion: String,
    val subscriptionToken: String?,
    val returnPids: Boolean,
    val pids: Array<NameValuePair>
)

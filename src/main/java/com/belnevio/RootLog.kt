package com.belnevio

/**
 * RootDetector's result: the detector and SDK versions, the root signature list version it checked against,
 * the status ("COMPROMISED" or not), its reason code and the root apps found.
 */
class RootLog(val rootCheckVersion: String, val version: String, var sigFileVersion: String? = null) {
    var rootStatus: String? = null
    var rootReasonCode: String? = null
    var rootList: List<String> = emptyList()
}

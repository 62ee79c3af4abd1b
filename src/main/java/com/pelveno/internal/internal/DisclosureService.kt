package com.pelveno.internal.internal

/** Holds the location disclosures the app hands to the SDK (DeviceRegistrar.applyDisclosures). */
class DisclosureService {
    var locationDisclosures: Map<*, *> = emptyMap<Any, Any>()
        private set

    fun applyLocationDisclosures(map: Map<*, *>) {
        locationDisclosures = map
    }
}

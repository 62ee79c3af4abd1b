package com.pelveno.internal.internal

/** The SDK's products; a device may use one when the server's licence lists its [entitlement]. */
enum class PoType(val entitlement: String) {
    INMOBILE("inmobile"),
    INAUTHENTICATE("inauthenticate"),
    GDIS("gdis")
}

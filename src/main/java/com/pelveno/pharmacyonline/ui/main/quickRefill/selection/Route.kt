/*
 * Destinations the refill selection screen can navigate to after choosing.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection

enum class Route {
    Existing,
    Manual,
    Scan
}

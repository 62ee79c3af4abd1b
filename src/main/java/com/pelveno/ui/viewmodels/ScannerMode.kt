/*
 * Three scanner modes; CardScannerViewModel starts its scannerMode state at PERFORMANCE.
 */
package com.pelveno.ui.viewmodels

enum class ScannerMode {
    ACCURACY,
    BALANCED,
    PERFORMANCE
}

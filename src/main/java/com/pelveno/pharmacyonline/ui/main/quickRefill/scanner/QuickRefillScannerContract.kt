/*
 * Holds the scanner screen's state flags, all false by default, and the events it raises: going
 * back, toggling the flash, and a scan result that carries the scanned text.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.scanner

object QuickRefillScannerContract {
    data class UiState(
        val isFlashOn: Boolean = false,
        val isFlashAvailable: Boolean = false,
        val showCameraPlaceholder: Boolean = false,
    )

    sealed interface UiEvent {
        object Back : UiEvent

        object ToggleFlash : UiEvent

        data class ScanResult(val scannedData: String) : UiEvent
    }
}

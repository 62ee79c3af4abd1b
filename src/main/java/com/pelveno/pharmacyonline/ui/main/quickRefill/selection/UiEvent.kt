/*
 * One-shot screen commands: go back, open a route, or request camera permission first.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.selection

sealed interface UiEvent {
    object Back : UiEvent
    data class Navigate(val route: Route) : UiEvent
    data class RequireCameraPermission(val continueRoute: Route) : UiEvent
}

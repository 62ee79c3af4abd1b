/*
 * One-off actions that the confirmation view model asks its screen to perform.
 */
package com.pelveno.pharmacyonline.ui.main.quickRefill.confirmation

sealed interface UiEvent {
    object OpenDirections : UiEvent
    object OpenNotificationSettings : UiEvent
    object ShowSignUpDialog : UiEvent
    object NavigateHome : UiEvent
}

/*
 * Holds the success screen's state, a store name that defaults to empty, and its one event, Done.
 */
package com.pelveno.pharmacyonline.ui.main.home.imhere

interface IAmHereSuccessContract {

    data class UiState(
        val storeName: String = ""
    )

    sealed interface UiEvent {
        data object Done : UiEvent
    }
}

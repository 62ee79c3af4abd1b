package com.pelveno.pharmacyonline.ui.main.home.imhere

interface IAmHereContract {

    data class UiState(
        val selectedPickupMethod: PickupMethod? = null,
        val isCheckingIn: Boolean = false,
        val storeNumber: String = "",
        val storeName: String = "",
    ) {
        /**
         * Only an explicit YES enables check-in; null (nothing chosen yet) and NO both give false.
         */
        val canCheckIn: Boolean get() = selectedPickupMethod == PickupMethod.YES
    }

    enum class PickupMethod { YES, NO }

    sealed interface UiEvent {
        data class ShowErrorDialog(val message: String? = null) : UiEvent
        data class NavigateToSuccess(val storeName: String) : UiEvent
        data object ShowNotAtPharmacyAlert : UiEvent
        data object Dismiss : UiEvent
    }
}

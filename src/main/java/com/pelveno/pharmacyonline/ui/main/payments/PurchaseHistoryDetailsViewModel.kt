/*
 * A view model for the details of one past order. On creation it reads an order id and an optional
 * JSON-encoded order from saved state, loads the order's details, and publishes them along with a
 * loading state through state flows. Errors and links to open go out as one-off events on shared
 * flows. The delivery click handler caches a non-empty link and reuses it on later clicks. Both
 * requests write the same loading flow, so a link request sets the screen back to LOADING even
 * after the details have loaded.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.GetInstacartLinkUseCase
import com.pelveno.internal.internal.GetPurchaseHistoryDetailsUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.order.OrderModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class PurchaseHistoryDetailsViewModel(
    private val getPurchaseHistoryDetailsUseCase: GetPurchaseHistoryDetailsUseCase,
    private val getInstacartLinkUseCase: GetInstacartLinkUseCase,
    private val gson: Gson,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    savedStateHandle: SavedStateHandle,
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    private val _orderListFlow = MutableStateFlow<OrderModel?>(null)
    val orderListFlow: StateFlow<OrderModel?> = _orderListFlow

    private val _loadingFlow = MutableStateFlow(LoadingState.LOADING)
    val loadingFlow: StateFlow<LoadingState> = _loadingFlow

    /**
     * Holds the last link fetched; it is kept private and only read by the click handler.
     */
    private val _instacartLink = MutableStateFlow<String?>(null)

    /**
     * With no replay or buffer, events emitted while nothing is collecting are dropped.
     */
    private val _openLinkEvent = MutableSharedFlow<String>()
    val openLinkEvent: SharedFlow<String> = _openLinkEvent

    private val _errorEventFlow = MutableSharedFlow<String>()
    val errorEventFlow: SharedFlow<String> = _errorEventFlow

    /**
     * Falls back to 0 when the argument is missing, and that 0 is still sent to the details
     * request as "0".
     */
    val orderId: Int = savedStateHandle.get<Int>(ORDER_DATA) ?: 0
    val orderModel: OrderModel? = savedStateHandle.get<String>(ORDER_MODEL)
        ?.let { gson.fromJson(it, OrderModel::class.java) }

    /**
     * This block must stay below the orderId declaration, or the fetch would read orderId before
     * it is assigned and see 0.
     */
    init {
        fetchPurchaseHistoryDetails()
    }

    private fun fetchPurchaseHistoryDetails() {
        viewModelScope.launch {
            _loadingFlow.value = LoadingState.LOADING
            val result = getPurchaseHistoryDetailsUseCase.execute(orderId.toString())

            if (result.isSuccess) {
                _orderListFlow.value = result.getOrNull()
                _loadingFlow.value = LoadingState.LOADED
            } else {
                _orderListFlow.value = null
                _loadingFlow.value = LoadingState.ERROR
                // Used when the failure carries no message.
                val errorMessage = result.exceptionOrNull()?.message ?: "Unknown error"
                _errorEventFlow.emit(errorMessage)
            }
        }
    }

    fun onInstacartDeliveryClicked() {
        viewModelScope.launch {
            // Reuse the link fetched earlier instead of requesting it again.
            val existingLink = _instacartLink.value
            // An empty cached link counts as missing, so an earlier empty result leads to a new
            // request.
            if (!existingLink.isNullOrEmpty()) {
                _openLinkEvent.emit(existingLink)
                return@launch
            }

            _loadingFlow.value = LoadingState.LOADING

            val result = getInstacartLinkUseCase.execute(orderId)
            if (result.isSuccess) {
                // A null success value becomes "", which is still cached and emitted.
                val link = result.getOrNull() ?: ""
                _instacartLink.value = link
                _openLinkEvent.emit(link)
                _loadingFlow.value = LoadingState.LOADED
            } else {
                _loadingFlow.value = LoadingState.ERROR
                val errorMessage = result.exceptionOrNull()?.message ?: "Unknown error"
                _errorEventFlow.emit(errorMessage)
            }
        }
    }
    companion object {
        private const val ORDER_DATA = "ORDER_DATA"
        private const val ORDER_MODEL = "ORDER_MODEL"
    }
}

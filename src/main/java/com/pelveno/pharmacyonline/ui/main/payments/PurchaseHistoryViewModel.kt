/*
 * Fetches the order history from OrderApi, sorts orders newest first, reformats their dates and
 * groups them by formatted date into HistoryOrders. Each result goes out three ways: the LiveData
 * fields, the UiState StateFlow, and a copy kept in savedOrdersData. initMutableLiveData has to
 * run before getPurchaseHistory, because the lateinit LiveData fields are unset until then. Back
 * and order clicks go out as one-off UiEvents through a SharedFlow.
 */
package com.pelveno.pharmacyonline.ui.main.payments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelveno.internal.internal.BaseAuthViewModel
import com.pelveno.internal.internal.DateFormatter
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PayStatus
import com.pelveno.internal.internal.ResponseStatus
import com.pelveno.internal.internal.SessionManager
import com.pelveno.pharmacyonline.data.model.order.OrderListModel
import com.pelveno.pharmacyonline.data.model.order.OrderModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PurchaseHistoryViewModel(
    private val orderApi: OrderApi,
    sessionManager: SessionManager,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {

    /**
     * Created by initMutableLiveData and cleared to null by destroyMutableLiveData.
     */
    lateinit var historyOrdersLiveData: MutableLiveData<List<HistoryOrders>>
    lateinit var loadingLiveData: MutableLiveData<LoadingState>
    var savedOrdersData: MutableList<HistoryOrders> = arrayListOf()
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()
    /**
     * It has no replay, so an event emitted while nobody collects is dropped, not queued.
     */
    private val _events = MutableSharedFlow<UiEvent>()
    val events = _events.asSharedFlow()

    fun getPurchaseHistory() {
        viewModelScope.launch {

            try {
                loadingLiveData.postValue(LoadingState.LOADING)
                _uiState.update { it.copy(isLoading = true) }

                // A null result here is handled the same as a non-OK status.
                val responseModel = handleHttpExceptionOrReturnResult {
                    orderApi.getHistoryOrders()
                }
                // Only an OK status counts as success; a null response or any other status posts
                // an empty list and ERROR below.
                if (responseModel != null && responseModel.responseStatus == ResponseStatus.OK.code) {
                    val orders =
                        mapOrderListToHistoryOrders(responseModel.model)

                    historyOrdersLiveData.postValue(orders)
                    // toMutableList makes a new list, so later edits to savedOrdersData do not
                    // change the posted list.
                    savedOrdersData = orders.toMutableList()
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            historyGroups = orders
                        )
                    }
                    loadingLiveData.postValue(LoadingState.LOADED)
                    // Skips the failure branch that follows.
                    return@launch
                }
                historyOrdersLiveData.postValue(emptyList())
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        historyGroups = emptyList()
                    )
                }
                loadingLiveData.postValue(LoadingState.ERROR)

            } catch (twoHundred: Exception) {
                historyOrdersLiveData.postValue(emptyList())
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        historyGroups = emptyList()
                    )
                }
                loadingLiveData.postValue(LoadingState.ERROR)
            }
        }
    }

    /**
     * Method for cleaning MutableLiveData
     * */
    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()

        // These checks keep cleanup from throwing when it runs before initMutableLiveData has
        // created the fields.
        if (this::loadingLiveData.isInitialized)
            loadingLiveData.value = null

        if (this::historyOrdersLiveData.isInitialized)
            historyOrdersLiveData.value = null
    }


    /**
     * Initialization the MutableLiveData
     */
    override fun initMutableLiveData() {
        super.initMutableLiveData()
        loadingLiveData = MutableLiveData()
        historyOrdersLiveData = MutableLiveData()
    }

    private fun mapOrderListToHistoryOrders(model: OrderListModel): List<HistoryOrders> {
        // Sorting happens before orderDt is overwritten below, so the order follows the
        // unformatted value.
        val sortedOrders = model.orders.sortedByDescending { it.orderDt }

        sortedOrders.forEach {
            // This changes the OrderModel objects from the response in place.
            it.orderDt = DateFormatter.formatOrderDate(it.orderDt)
            // An unknown pay status id makes this throw, which sends getPurchaseHistory into its
            // catch block.
            it.enumPayStatus = PayStatus.byId(it.payStatus)!!
        }

        // groupBy keeps keys in first-seen order, so groups stay newest first. For example, orders
        // o1 and o2 on date A and o3 on an older date B give [(A, [o1, o2]), (B, [o3])].
        return sortedOrders
            .groupBy { it.orderDt }
            .map { HistoryOrders(it.key, it.value) }
            .toList()
    }

    fun onBackClicked() = viewModelScope.launch { _events.emit(UiEvent.Back) }
    fun onOrderClicked(order: OrderModel) =
        viewModelScope.launch { _events.emit(UiEvent.OpenDetails(order)) }
}

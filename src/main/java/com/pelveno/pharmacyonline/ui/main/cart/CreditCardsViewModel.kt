/*
 * Loads the user's saved payment cards and adds new ones, dropping gift cards and publishing the
 * result through creditCards while loadingLiveData moves from LOADING to LOADED or ERROR. Both
 * load methods run in viewModelScope, call inherited helpers, and rewrite the shared cards list,
 * which is the very instance handed to creditCards. initMutableLiveData must run before either
 * load method; otherwise the lateinit access throws inside the try, and the catch reports ERROR.
 */
package com.pelveno.pharmacyonline.ui.main.cart

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelveno.OnlinePayments.models.MetaCardData
import com.pelveno.internal.internal.DeviceService
import com.pelveno.internal.internal.LoadingState
import com.pelveno.internal.internal.OrderApi
import com.pelveno.internal.internal.PaymentViewModel
import com.pelveno.internal.internal.PharmacyScreen
import com.pelveno.internal.internal.GetRemoteConfigValueUseCase
import com.pelveno.internal.internal.ServerEnvironmentConfig
import com.pelveno.internal.internal.SessionManager
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.launch

class CreditCardsViewModel(
    sessionManager: SessionManager,
    val envSettings: ServerEnvironmentConfig,
    deviceServiceImpl: DeviceService,
    orderApi: OrderApi,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
) :
    PaymentViewModel(
        sessionManager = sessionManager,
        deviceService = deviceServiceImpl,
        orderApi = orderApi,
        envSettings = envSettings,
        getRemoteConfigValueUseCase = getRemoteConfigValueUseCase
    ) {

    /**
     * creditCards emits this same list object, so a later clear or addAll also changes what
     * observers already hold.
     */
    var cards: MutableList<MetaCardData> = mutableListOf()
    var selectedCard: MetaCardData = MetaCardData()

    lateinit var creditCards: MutableLiveData<List<MetaCardData>>

    fun getCreditCards() {
        viewModelScope.launch {
            loadingLiveData.setValue(LoadingState.LOADING)
            try {
                val resp = getCreditCardsAsync()
                // A null response or null card list yields null, which the empty check treats like
                // no cards; for example, three returned cards with one gift card leave two.
                val filtered = resp?.cards
                    ?.filter { !it.isGiftCard }

                // The list is cleared before the check, so on an empty result cards ends up empty
                // while creditCards still holds its last emitted value.
                cards.clear()
                if (filtered.isNullOrEmpty()) {
                    FirebaseCrashlytics.getInstance().log("No valid cards returned from getCreditCardsAsync")
                    loadingLiveData.setValue(LoadingState.ERROR)
                } else {
                    cards.addAll(filtered)
                    creditCards.setValue(cards)
                    loadingLiveData.setValue(LoadingState.LOADED)
                }
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("Exception in getCreditCards()")
                FirebaseCrashlytics.getInstance().recordException(e)
                loadingLiveData.setValue(LoadingState.ERROR)
            }
        }
    }

    fun addCreditCard() {
        viewModelScope.launch {
            loadingLiveData.setValue(LoadingState.LOADING)
            try {
                // Passes true when no cards are held yet; a null response logs, reports ERROR and
                // ends the coroutine through return@launch without reaching LOADED.
                val resp = displayAddCard(cards.isEmpty())
                    ?: run {
                        FirebaseCrashlytics.getInstance().log("displayAddCard() returned null")
                        loadingLiveData.setValue(LoadingState.ERROR)
                        return@launch
                    }

                val newCards = resp.cards?.filter { !it.isGiftCard } ?: emptyList()
                if (newCards.isEmpty()) {
                    // no new cards: keep showing the current list
                    creditCards.setValue(cards)
                } else {
                    // This replaces the list rather than appending to it, so cards becomes exactly
                    // the filtered response.
                    cards.clear()
                    cards.addAll(newCards)
                    creditCards.setValue(cards)
                }
                loadingLiveData.setValue(LoadingState.LOADED)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().log("Exception in addCreditCard()")
                FirebaseCrashlytics.getInstance().recordException(e)
                loadingLiveData.setValue(LoadingState.ERROR)
            }
        }
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()
        // This guard lets destroy run before init without throwing; emitting null clears the value
        // that observers see.
        if (::creditCards.isInitialized) {
            creditCards.setValue(null)
        }
    }

    override fun initMutableLiveData() {
        super.initMutableLiveData()
        // Each call creates a new instance, so observers attached to an earlier one stop receiving
        // updates.
        creditCards = MutableLiveData()
    }

    override fun onResume(screenName: PharmacyScreen) {
        //do nothing
    }
}

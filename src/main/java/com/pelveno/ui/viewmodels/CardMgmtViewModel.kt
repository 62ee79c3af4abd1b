/*
 * Holds the state of a card management screen: bank and gift card lists, add-button and feature
 * flags, a gift balance title, a card-limit flag and title, and a tooltip whose dismissal is kept
 * in shared preferences. fetchData creates a session through the repository and posts the session
 * id, feature flags and sorted card lists, while getCardsRefresh either creates a new session
 * (when the current one has expired) or reloads cards for the current session id. Both paths
 * finish in setValues, which derives every dependent flag and title from the current lists, so it
 * must run again after any list changes. Every LiveData write uses .value, which is possible
 * because viewModelScope runs on the main dispatcher. Errors are logged and shown as a dialog;
 * session expiry in both paths, and I/O failures in fetchData, also dismiss the screen.
 */
package com.pelveno.ui.viewmodels

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.BankCardAccount
import com.pelveno.core.models.GiftCardAccount
import com.pelveno.core.models.PopsCreateSessionRequest
import com.pelveno.core.models.PopsCreateSessionResponse
import com.pelveno.core.models.PopsGetCardsResponse
import com.pelveno.core.services.POPSAppDatabase
import com.pelveno.core.config.ConfigurationGroups
import com.pelveno.core.config.ConfigurationProviderService
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.internal.internal.ZipCodeEntry
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TooltipState
import com.pelveno.ui.common.SessionExpiredException
import com.pelveno.ui.repository.CardMgmtRepository
import kotlinx.coroutines.launch
import java.io.IOException

class CardMgmtViewModel(private val application: Application, private val roomDB: POPSAppDatabase?) :
    BaseViewModel(application) {

    private val repository: CardMgmtRepository = CardMgmtRepository()

    /**
     * These ids are public and writable; fetchData sets only the transaction reference id, so
     * _systemId and _productId must be set from outside before getCardsRefresh can succeed.
     */
    val _transactionReferenceId = MutableLiveData<String>()
    val _systemId = MutableLiveData<String>()
    val _productId = MutableLiveData<String>()
    /**
     * Set on each setValues call from configuration, falling back to 8.
     */
    private var maxCardLimit: Int = 0

    internal var _bankCards = MutableLiveData<List<BankCardAccount>>()
    /**
     * Refers to the same object as _bankCards at construction, so lists are changed through
     * _bankCards.value rather than by replacing _bankCards.
     */
    var bankCards: LiveData<List<BankCardAccount>> = _bankCards

    internal var _giftCards = MutableLiveData<List<GiftCardAccount>>()
    var giftCards: LiveData<List<GiftCardAccount>> = _giftCards

    private val _showAddBankCardButton = MutableLiveData(false)
    private val _showAddGiftCardButton = MutableLiveData(false)
    private val _showAddGiftCardsFlag = MutableLiveData(false)
    private val _showGiftCardBarcodeFlag = MutableLiveData(false)

    private val _giftCardBalanceTitle = MutableLiveData("")
    private val _maxCardTitle = MutableLiveData("")
    private val _maxCardLimitReached = MutableLiveData(false)
    /**
     * Starting value only; setValues replaces it with PaymentContext's getTimeoutMillis().
     */
    internal var _totpTimeStepSeconds = 60_000L
    private val _totalBalance = MutableLiveData<Double>()
    private val _zipAutoPopulate = MutableLiveData(false)
    val _selectedBankCardAccount = MutableLiveData<BankCardAccount?>()
    var _respondToActivityForResultCardManagement = MutableLiveData(false)
    val _cardReferenceId = MutableLiveData<String>()
    val _isFirstCard = MutableLiveData(false)
    val _isAddEnabled = MutableLiveData(false)
    var _respondToWalletAction = MutableLiveData(false)
    val _isPelvenoPay = MutableLiveData(false)
    var _returnActionCallback = MutableLiveData(false)

    private val sharedPref = application.getSharedPreferences("card_mgmt_prefs", Context.MODE_PRIVATE)
    /**
     * Visible unless an earlier dismissTooltip stored the flag; resetTooltip removes it again.
     */
    private val tooltipVisibleState: MutableState<Boolean> =
        mutableStateOf(!sharedPref.getBoolean("giftCardTooltipDismissed", false))
    @OptIn(ExperimentalMaterial3Api::class)
    val tooltipState: TooltipState = TooltipState()

    private fun checkIfSessionExpired(): Boolean = repository.checkIfSessionExpired()

    /**
     * The resource string is used as a format pattern with the total balance as its only argument,
     * formatted in the default locale.
     */
    private fun setGiftCardBalanceTitle(giftCardBalance: Double) {
        val stringValue = application.getString(R.string.pops_total_balance)
        _giftCardBalanceTitle.value = String.format(stringValue, giftCardBalance)
    }

    private fun setMaxCardTitle(maxCardsAllowed: Int) {
        val stringValue = application.getString(R.string.pops_max_card_limit_alert_title)
        _maxCardTitle.value = String.format(stringValue, maxCardsAllowed)
    }

    private fun setTooltipVisible(z: Boolean) {
        tooltipVisibleState.value = z
    }

    private fun updateMaxCardLimitReached(maxCardLimitReached: Boolean) {
        _maxCardLimitReached.value = maxCardLimitReached
    }

    private fun updateShowAddCardButton(bankCardButton: Boolean) {
        _showAddBankCardButton.value = bankCardButton
    }

    private fun updateShowAddGiftButton(giftCardButton: Boolean) {
        _showAddGiftCardButton.value = giftCardButton
    }

    private fun updateShowAddGiftCardsFlag(giftCardPilotFlag: Boolean) {
        _showAddGiftCardsFlag.value = giftCardPilotFlag
    }

    private fun updateShowGiftCardBarcodeFlag(giftCardBarcodeFlag: Boolean) {
        _showGiftCardBarcodeFlag.value = giftCardBarcodeFlag
    }

    /**
     * Persisting the flag keeps the tooltip hidden for later instances of this view model; apply
     * writes to disk asynchronously.
     */
    fun dismissTooltip() {
        setTooltipVisible(false)
        sharedPref.edit().putBoolean("giftCardTooltipDismissed", true).apply()
    }

    fun fetchData(sessionResponseJson: String) {
        // Parsing runs before the coroutine starts, so malformed JSON throws to the caller instead
        // of reaching the catch blocks below.
        val requestData = Gson().fromJson(sessionResponseJson, PopsCreateSessionRequest::class.java)
        _isLoading.value = true

        viewModelScope.launch {
            try {
                // The session result is serialized back to JSON and passed as the request body of
                // fetchDataAsync.
                val requestJson = Gson().toJson(repository.getCreateSessionAsync(requestData.systemId, requestData.productType).await())
                // A response of another type causes a ClassCastException, which the generic
                // Exception catch handles with a dialog only.
                val response = repository.fetchDataAsync(requestJson).await() as PopsCreateSessionResponse
                _transactionReferenceId.value = response.sessionId
                Log.d("CardMgmtViewModel", "fetchData: User Features: ${response.userFeatures}")

                // A missing feature map or a missing key both count as disabled.
                updateShowAddGiftCardsFlag(response.userFeatures?.get("GIFT_CARDS") ?: false)
                updateShowGiftCardBarcodeFlag(response.userFeatures?.get("BARCODE_SCAN") ?: false)

                // Sorted ascending by defaultAccountFlag; a null list becomes an empty one so
                // setValues sees zero cards.
                _bankCards.value = response.bankCards?.sortedBy { it.defaultAccountFlag }?.toMutableList() ?: mutableListOf()
                _giftCards.value = response.giftCards?.toList()?.sortGiftCardsSpecial()?.toMutableList() ?: mutableListOf()

                // Runs before loading is cleared so the derived flags are in place when the
                // loading state ends.
                setValues()
                _isLoading.value = false
            } catch (e: SessionExpiredException) {
                _isLoading.value = false
                Log.d("CardMgmtViewModel", "getCards: Session expired", e)
                showDialogAndDismissScreen(R.string.pops_error_title, R.string.pops_error_message)
            } catch (e: IOException) {
                _isLoading.value = false
                Log.d("CardMgmtViewModel", "getCards: Error occurred while refreshing cards", e)
                showDialogAndDismissScreen(R.string.pops_error_title, R.string.pops_error_message)
            } catch (e: Exception) {
                _isLoading.value = false
                Log.d("CardMgmtViewModel", "getCards: Error occurred while refreshing cards", e)
                showDialog(R.string.pops_error_title, R.string.pops_error_message)
            }
        }
    }

    fun getCardsRefresh() {
        _isRefreshing.value = true
        // An expired session is recreated; otherwise the cards of the current session are reloaded.
        if (isSessionExpired.value == true || checkIfSessionExpired()) {
            viewModelScope.launch {
                try {
                    // A missing id throws IOException, which the catch below turns into a dialog
                    // without dismissing the screen.
                    val (systemIdValue, productIdValue) = Pair(
                        _systemId.value ?: throw IOException(),
                        _productId.value ?: throw IOException()
                    )
                    val response = repository.getCreateSessionAsync(systemIdValue, productIdValue).await() as PopsCreateSessionResponse?

                    _isRefreshing.value = false

                    // Both a null and an empty list become a new empty list.
                    _bankCards.value = response?.bankCards?.takeIf { it.isNotEmpty() }?.sortedBy { it.defaultAccountFlag } ?: mutableListOf()
                    _giftCards.value = response?.giftCards?.takeIf { it.isNotEmpty() }?.toList()?.sortGiftCardsSpecial() ?: mutableListOf()

                    // The new session replaces the old reference id, so later refreshes take the
                    // non-expired branch with this id.
                    _transactionReferenceId.value = response?.sessionId
                    setValues()

                } catch (e: SessionExpiredException) {
                    _isRefreshing.value = false
                    Log.d("CardMgmtViewModel", "getCards: Session expired", e)
                    showDialogAndDismissScreen(R.string.pops_error_title, R.string.pops_error_message)
                } catch (e: IOException) {
                    _isRefreshing.value = false
                    Log.d("CardMgmtViewModel", "getCards: Error occurred while refreshing cards", e)
                    showDialog(R.string.pops_error_title, R.string.pops_error_message)
                } catch (e: Exception) {
                    _isRefreshing.value = false
                    Log.d("CardMgmtViewModel", "getCards: Error occurred while refreshing cards", e)
                    showDialog(R.string.pops_error_title, R.string.pops_error_message)
                }
            }
        } else {
            viewModelScope.launch {
                try {
                    val (systemIdValue, transactionReferenceIdValue) = Pair(
                        _systemId.value ?: throw IOException(),
                        _transactionReferenceId.value ?: throw IOException()
                    )
                    val response = repository.getCardsAsync(systemIdValue, transactionReferenceIdValue).await() as PopsGetCardsResponse?
                    _bankCards.value = response?.bankCards?.sortedBy { it.defaultAccountFlag }
                    _giftCards.value = response?.giftCards?.toList()?.sortGiftCardsSpecial()
                    setValues()
                    // Cleared after setValues here, whereas the expired branch clears it before
                    // updating the lists.
                    _isRefreshing.value = false

                } catch (e: SessionExpiredException) {
                    _isRefreshing.value = false
                    Log.d("CardMgmtViewModel", "getCards: Session expired", e)
                    showDialogAndDismissScreen(R.string.pops_error_title, R.string.pops_error_message)
                } catch (e: IOException) {
                    _isRefreshing.value = false
                    Log.d("CardMgmtViewModel", "getCards: Error occurred while refreshing cards", e)
                    showDialog(R.string.pops_error_title, R.string.pops_error_message)
                } catch (e: Exception) {
                    _isRefreshing.value = false
                    Log.d("CardMgmtViewModel", "getCards: Error occurred while refreshing cards", e)
                    showDialog(R.string.pops_error_title, R.string.pops_error_message)
                }
            }
        }
    }

    val giftCardBalanceTitle: LiveData<String>
        get() = _giftCardBalanceTitle

    val cardReferenceId: LiveData<String>
        get() = _cardReferenceId

    val maxCardLimitReached: MutableLiveData<Boolean>
        get() = _maxCardLimitReached

    val maxCardTitle: LiveData<String>
        get() = _maxCardTitle

    val productId: LiveData<String>
        get() = _productId

    val respondToActivityForResultCardManagement: LiveData<Boolean>
        get() = _respondToActivityForResultCardManagement

    val respondToWalletAction: MutableLiveData<Boolean>
        get() = _respondToWalletAction

    val returnActionCallback: LiveData<Boolean>
        get() = _returnActionCallback

    val selectedBankCardAccount: LiveData<BankCardAccount?>
        get() = _selectedBankCardAccount

    val showAddBankCardButton: LiveData<Boolean>
        get() = _showAddBankCardButton

    val showAddGiftCardButton: LiveData<Boolean>
        get() = _showAddGiftCardButton

    val showAddGiftCardsFlag: LiveData<Boolean>
        get() = _showAddGiftCardsFlag

    val showGiftCardBarcodeFlag: LiveData<Boolean>
        get() = _showGiftCardBarcodeFlag

    val systemId: LiveData<String>
        get() = _systemId

    val tooltipVisible: Boolean
        get() = tooltipVisibleState.value

    val totalBalance: LiveData<Double>
        get() = _totalBalance

    /**
     * Writes made through the setter last only until the next setValues call overwrites the field.
     */
    var totpTimeStepSeconds: Long
        get() = _totpTimeStepSeconds
        set(value) {
            _totpTimeStepSeconds = value
        }

    val transactionReferenceId: LiveData<String>
        get() = _transactionReferenceId

    val zipAutoPopulate: LiveData<Boolean>
        get() = _zipAutoPopulate

    fun getZipCodeData(zipCode: String?): ZipCodeEntry? {
        // Null or non-numeric input looks up zip code 0, and leading zeros are lost, so "02134" is
        // looked up as 2134.
        val zipCodeValue = zipCode?.toIntOrNull() ?: 0
        // Returns null when no database was supplied.
        return roomDB?.zipCodeDao()?.getByZipCode(zipCodeValue)
    }

    val isAddEnabled: LiveData<Boolean>
        get() = _isAddEnabled

    val isFirstCard: LiveData<Boolean>
        get() = _isFirstCard

    val isPelvenoPay: LiveData<Boolean>
        get() = _isPelvenoPay

    fun resetTooltip() {
        setTooltipVisible(true)
        // Removing the key makes getBoolean fall back to false, so a new view model also shows the
        // tooltip.
        sharedPref.edit().remove("giftCardTooltipDismissed").apply()
    }

    /**
     * Derives all dependent flags and titles from the current card lists; callers of
     * updateBankCards and updateGiftCards must call it themselves for those flags to follow.
     */
    fun setValues() {
        updateShowAddCardButton(_bankCards.value?.isNotEmpty() == true)
        // A missing value or one that is not an Int falls back to 8.
        maxCardLimit = ConfigurationProviderService.retrieveConfigItem(arrayOf(ConfigurationGroups.GENERAL.toString(), "MAX_CARDS_ALLOWED"), 8) as? Int ?: 8

        if (_giftCards.value?.isNotEmpty() == true) {
            updateShowAddGiftButton(true)
            // Each balance is converted to Double before summing, and the title is then formatted
            // from the stored total.
            _totalBalance.value = _giftCards.value?.sumOf { it.balance.toDouble() }
            setGiftCardBalanceTitle(totalBalance.value ?: 0.0)
        } else {
            updateShowAddGiftButton(false)
        }

        // Null lists count as zero; with 3 bank cards, 5 gift cards and a limit of 8, totalCards
        // is 8, the limit counts as reached and the title is formatted with 8.
        val totalCards = (_bankCards.value?.size ?: 0) + (_giftCards.value?.size ?: 0)
        updateMaxCardLimitReached(totalCards >= maxCardLimit)
        if (totalCards >= maxCardLimit) {
            setMaxCardTitle(maxCardLimit)
        }

        // A null setting in PaymentContext is treated as disabled.
        _zipAutoPopulate.value = PaymentContext.getInstance().zipAutoPopulateEnabled ?: false
        _totpTimeStepSeconds = PaymentContext.getInstance().getTimeoutMillis()
    }

    /**
     * Replaces the list without recomputing derived state; setValues has to follow for buttons,
     * balance and limit to match.
     */
    fun updateBankCards(bankCards: List<BankCardAccount>) {
        _bankCards.value = bankCards
    }

    fun updateGiftCards(giftCards: List<GiftCardAccount>) {
        _giftCards.value = giftCards
    }

    fun updateSelectedBankCardAccount(bankCardAccount: BankCardAccount) {
        _selectedBankCardAccount.value = bankCardAccount
    }
}

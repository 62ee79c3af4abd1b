/*
 * Backs a gift card form: it checks the card number, PIN and nickname, then adds, renames or
 * removes the card through GiftCardRepository. Each change runs as a coroutine in viewModelScope,
 * and a success code of 1000 sends the returned gift and bank card lists to the shared
 * CardMgmtViewModel. When _doCompleteOnCallback is set, it also reports the card to PaymentContext
 * and flags the activity to finish. Session expiry, I/O and other failures each set a dialog from
 * the base class and clear the refreshing flag.
 */
package com.pelveno.ui.viewmodels

import android.app.Application
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.core.models.EncryptedCard
import com.pelveno.core.models.GiftCardAccount
import com.pelveno.core.models.PopsCreateCardRequest
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsRemoveCardRequest
import com.pelveno.core.models.PopsUpdateCardRequest
import com.pelveno.internal.internal.CardValidator
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.common.SessionExpiredException
import com.pelveno.ui.repository.GiftCardRepository
import java.io.IOException
import kotlinx.coroutines.launch

/**
 * ViewModel for adding, updating and deleting gift cards
 */
class GiftCardViewModel(
    private val application: Application,
    private val giftCardRepository: GiftCardRepository,
    private val cardMgmtViewModel: CardMgmtViewModel,
    private val systemId: String,
    public var transRefId: String
) : BaseViewModel(application) {

    // Form fields - VIEW <-> VIEWMODEL bindings
    val pan = MutableLiveData<String?>()
    /**
     * Sent as the card's encrypted CVD field in validateAddScreen; it is not stored anywhere else.
     */
    val pin = MutableLiveData<String?>()
    val cardNickname = MutableLiveData<String?>()


    /**
     * Each flag starts false and is set true or false by its validator, so the view can mark a
     * field on its own, apart from the shared validationErrors list.
     */
    var isPanError = MutableLiveData<Boolean>(false)
    var isPinError = MutableLiveData<Boolean>(false)
    var isNicknameError = MutableLiveData<Boolean>(false)

    /**
     * Copies only the description into the nickname field; the PAN and PIN fields keep their
     * current values, since edits change only the description.
     */
    fun autoFillCardDetails(gc: GiftCardAccount){

        cardNickname.value = gc.cardDescription

    }


    /**
     * Validation runs before any network call. The repository is called only if every field passes
     * and transRefId is non-empty; otherwise a generic error dialog is shown and nothing is sent.
     */
    fun addGiftCard(onDismiss: () -> Unit) {
        Log.d("GiftCardViewModel", "addGiftCard called")
        val request = validateAddScreen()

        if (request != null && transRefId.isNotEmpty()) {

            viewModelScope.launch {
                try {
                    _isRefreshing.value = true
                    // Suspends until the deferred result arrives; its failures reach the catch
                    // blocks below.
                    val response = giftCardRepository.addGiftCardAsync(request, systemId).await()
                    // 1000 is the only status treated as success; any other status shows the title
                    // and message the server sent.
                    if(response.responseStatus == 1000)
                    {
                        // A null gift or bank card array becomes an empty list, so the management
                        // screen is cleared rather than left with stale cards. Bank cards are
                        // sorted ascending by defaultAccountFlag.
                        cardMgmtViewModel.updateGiftCards(
                            response.giftCards?.toList()
                                ?.sortGiftCardsSpecial()
                                ?: emptyList()
                        )
                        cardMgmtViewModel.updateBankCards(
                            response.bankCards
                                ?.sortedBy { it.defaultAccountFlag }
                                ?: emptyList()
                        )
                        // Called after both lists are updated, so it sees the new gift and bank
                        // cards together.
                        cardMgmtViewModel.setValues()

                        // In the callback-completion mode the payment flow is told about the new
                        // card and the hosting activity is asked to finish, before the screen is
                        // dismissed.
                        if (_doCompleteOnCallback.value == true) {
                            PaymentContext.getInstance().onCardCreated(response)
                            _PelvenoPayfinishActivity.value = true
                        }

                        onDismiss()
                    }else {
                        showDialogWithAPIString(response.responseError.uiTitle, response.responseError.uiMessage)
                        _isRefreshing.value = false
                    }

                }catch (e: SessionExpiredException) {
                    _isRefreshing.value = false
                    cardMgmtViewModel._isSessionExpired.value = true
                    _isSessionExpired.value = true
                    showDialogAndDismissScreen(  R.string.POPS_Error_session_timeout_title,  R.string.POPS_Error_session_timeout_message )

                } catch (e: IOException) {
                    _isRefreshing.value = false
                    Log.e("AddGiftCardViewModel", "Error adding gift card", e)
                    showDialog( R.string.pops_error_title, R.string.pops_error_message)

                } catch (e: Exception) {
                    _isRefreshing.value = false
                    Log.e("AddGiftCardViewModel", "Error adding gift card", e)
                    showDialog( R.string.pops_error_title, R.string.pops_error_message)

                }
            }
        }else{
            showDialog( R.string.pops_error_title, R.string.pops_error_message)
        }

    }

    /**
     * Uses the same CardValidator nickname check as validateNickname, but sets only the nickname
     * flag and shows a dialog. It does not touch validationErrors, and the PAN and PIN are not
     * checked because only the description is sent.
     */
    fun updateGiftCard(account: GiftCardAccount, onDismiss: () -> Unit) {
        Log.d("GiftCardViewModel", "updateGiftCard called")
        if(!CardValidator.hasAtMostFourDigits(cardNickname.value)){
            isNicknameError.value = true
            showDialog( R.string.pops_error_title, R.string.pops_error_message)
        }
        else {
            val request = PopsUpdateCardRequest().apply {
                cardDescription = cardNickname.value
                // The card is identified by the token held on the account being edited, not by its
                // number.
                oneTimeToken = account.oneTimeToken
                sessionId = transRefId
            }
            viewModelScope.launch {
                try {
                    _isRefreshing.value = true
                    val response = giftCardRepository.updateGiftCardAsync(request, systemId).await()
                    // The update response reports success in responseCode and errors in error, not
                    // responseStatus and responseError as on the add path.
                    if(response.responseCode == 1000)
                    {
                        cardMgmtViewModel.updateGiftCards(response.giftCards?.toList()?.sortGiftCardsSpecial() ?: emptyList())
                        cardMgmtViewModel.updateBankCards(response.bankCards?.sortedBy { it.defaultAccountFlag } ?: emptyList())
                        cardMgmtViewModel.setValues()
                        if (_doCompleteOnCallback.value == true) {

                            // Wraps the update result in a create response with status 1000, so
                            // PaymentContext.onCardCreated gets the same shape for both add and
                            // edit.
                            val mappedResponse = PopsCreateCardResponse().apply {
                                responseStatus = 1000
                                bankCards = response.bankCards?: emptyArray()
                                giftCards = response.giftCards?: emptyArray()
                            }

                            PaymentContext.getInstance().onCardCreated(mappedResponse)
                            _PelvenoPayfinishActivity.value = true
                        }

                        onDismiss()
                    }
                    else
                    {
                        showDialogWithAPIString(response.error.uiTitle, response.error.uiMessage)
                    }
                    // Runs after either branch, so the spinner is cleared on success and on a
                    // server error alike.
                    _isRefreshing.value = false
                } catch (e: SessionExpiredException) {
                    _isRefreshing.value = false
                    cardMgmtViewModel._isSessionExpired.value = true
                    _isSessionExpired.value = true
                    showDialogAndDismissScreen(  R.string.POPS_Error_session_timeout_title,  R.string.POPS_Error_session_timeout_message )

                } catch (e: IOException) {
                    _isRefreshing.value = false
                    Log.e("AddGiftCardViewModel", "Error updating gift card", e)
                    showDialog( R.string.pops_error_title, R.string.pops_error_message)

                } catch (e: Exception) {
                    _isRefreshing.value = false
                    Log.e("AddGiftCardViewModel", "Error updating gift card", e)
                    showDialog( R.string.pops_error_title, R.string.pops_error_message)

                }
            }
        }

    }


    /**
     * Sends no form data and does no validation; the account's token and transRefId are enough to
     * remove the card. Unlike add and update, success never notifies PaymentContext or finishes
     * the activity.
     */
    fun deleteGiftCard(account: GiftCardAccount, onDismiss: () -> Unit) {
        Log.d("GiftCardViewModel", "deleteGiftCard called")

        val request = PopsRemoveCardRequest().apply {
            oneTimeToken = account.oneTimeToken
            sessionID = transRefId
        }
        viewModelScope.launch {
            try {
                _isRefreshing.value = true
                val response = giftCardRepository.deleteGiftCard(request, systemId).await()
                if(response.responseCode == 1000)
                {
                    cardMgmtViewModel.updateGiftCards(
                        response.giftCards?.toList()?.sortGiftCardsSpecial() ?: emptyList()
                    )
                    cardMgmtViewModel.updateBankCards(
                        response.bankCards?.sortedBy { it.defaultAccountFlag } ?: emptyList()
                    )
                    cardMgmtViewModel.setValues()
                    onDismiss()
                }
                else
                {
                    showDialogWithAPIString(response.responseError.uiTitle, response.responseError.uiMessage)
                }
                _isRefreshing.value = false
            } catch (e: SessionExpiredException) {
                _isRefreshing.value = false
                cardMgmtViewModel._isSessionExpired.value = true
                _isSessionExpired.value = true
                showDialogAndDismissScreen(  R.string.POPS_Error_session_timeout_title,  R.string.POPS_Error_session_timeout_message )

            } catch (e: IOException) {
                _isRefreshing.value = false
                Log.e("AddGiftCardViewModel", "Error deleting gift card", e)
                showDialog( R.string.pops_error_title, R.string.pops_error_message)

            } catch (e: Exception) {
                _isRefreshing.value = false
                Log.e("AddGiftCardViewModel", "Error deleting gift card", e)
                showDialog( R.string.pops_error_title, R.string.pops_error_message)

            }
        }
    }
    /**
     * Validate the form
     */
    fun validateAddScreen(): PopsCreateCardRequest?{
        Log.d("validateAddScreen", "validateAddScreen called")
        // Clears the list first, so only errors from this pass remain.
        validationErrors.value = emptyList()

        val isNicknameValid = validateNickname()
        val isPanValid = validatePan()
        val isPinValid = validatePin()

        if (isNicknameValid && isPanValid && isPinValid) {
            val encryptedCard = EncryptedCard()
            encryptedCard.encryptedCardNumber = pan.value
            encryptedCard.encryptedCvd = pin.value
            val request = PopsCreateCardRequest()
            request.defaultAccountFlag = false
            request.encryptedCard = encryptedCard
            request.cardDescription = cardNickname.value
            request.encryptedCard.cardBrand = "PG"
            request.sessionId = transRefId
            return request
        } else {
            return null
        }

    }

    /**
     * The label given to addErrorIfNotExists must match the one given to removeErrorIfExists, or a
     * corrected field's message would stay in the list. The numbers passed here and by the other
     * validators are 0 for card number, 1 for PIN and 2 for nickname.
     */
    fun validatePan(): Boolean {

        if (!CardValidator.isInIssuerRange(pan.value)) {
            isPanError.value = true
            addErrorIfNotExists("Card Number" , R.string.pops_card_number_error, 0)
            return false
        } else {
            isPanError.value = false
            removeErrorIfExists("Card Number")
            return true
        }
    }

    fun validateNickname(): Boolean {

        if (!CardValidator.hasAtMostFourDigits(cardNickname.value)) {
            isNicknameError.value = true
            addErrorIfNotExists("Card Nickname" , R.string.pops_card_nickname_error, 2)
            return false
        } else {
            isNicknameError.value = false
            removeErrorIfExists("Card Nickname")
            return true
        }
    }

    fun validatePin(): Boolean {

        // A null PIN value is passed straight to the validator; the result depends on
        // CardValidator.isFourDigits.
        if (!CardValidator.isFourDigits(pin.value)) {
            isPinError.value = true
            addErrorIfNotExists("PIN" , R.string.pops_pin_error, 1)
            return false
        } else {
            isPinError.value = false
            removeErrorIfExists("PIN")
            return true
        }
    }

    /**
     * Resets only the error state and keeps what the user typed; clearData also empties the
     * fields.
     */
    fun clearErrors() {
        validationErrors.value = emptyList()
        isPanError.value = false
        isPinError.value = false
        isNicknameError.value = false
    }

    /**
     * Fields are set to empty strings, not null, so a later validator call sees "" for each field.
     * Also resets the dialog event, spinner and dismiss flag, so a reused instance starts with no
     * pending UI actions.
     */
    fun clearData() {
        pan.value = ""
        isPanError.value = false
        pin.value = ""
        isPinError.value = false
        cardNickname.value = ""
        isNicknameError.value = false
        validationErrors.value = emptyList()
        errorDialogEvent.value = null
        _isRefreshing.value = false
        dismissOnAction.value = false
    }
}

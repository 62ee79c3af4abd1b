package com.pelveno.ui.viewmodels

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.n
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.OnlinePayments.models.CheckoutRequest
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.UiType
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest
import com.pelveno.core.models.Address
import com.pelveno.core.models.BankCardAccount
import com.pelveno.core.models.EncryptedCard
import com.pelveno.core.models.EncryptionMetadata
import com.pelveno.core.models.PopsCreateCardRequest
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsGetCardsResponse
import com.pelveno.core.models.PopsIntentRequest
import com.pelveno.core.models.PopsRemoveCardRequest
import com.pelveno.core.models.PopsSaveTenderRequest
import com.pelveno.core.models.PopsSaveTenderResponse
import com.pelveno.core.models.PopsUpdateCardRequest
import com.pelveno.internal.internal.CardValidator
import com.pelveno.internal.internal.ExpDateConverter
import com.pelveno.internal.internal.ExpDateFormatter
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.internal.internal.mt1
import com.pelveno.internal.internal.nh4
import com.pelveno.internal.internal.ol4
import com.pelveno.core.models.ErrorType
import com.pelveno.ui.common.SessionExpiredException
import com.pelveno.ui.repository.BankCardRepository
import com.pelveno.ui.views.PelvenoPayEditCardActivity
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model behind the bank card add, edit, revalidate and checkout screens. Each form field is
 * an observable value with a matching error flag. Requests to the repository carry systemId, and
 * transRefId is sent as the session id or transaction reference, depending on the request type.
 */
class BankCardViewModel(
    application: Application,
    private val bankCardRepository: BankCardRepository,
    private val cardMgmtViewModel: CardMgmtViewModel,
    private val systemId: String,
    public var transRefId: String
) : BaseViewModel(application) {


    private val _selectedBankCardAccount = nh4<BankCardAccount>()
    val selectedBankCardAccount: n<BankCardAccount> = _selectedBankCardAccount

    /**
     * Snapshot of the stored account's values, filled by autoFillCardDetails. isCVVRequired
     * compares the live fields against these. A snapshot stays null when the account had no value
     * for that field.
     */
    var address1Initial: String? = null
    var address2Initial: String? = null
    var cardNicknameInitial: String? = null
    var cardNumberInitial: String? = null
    var cityNameInitial: String? = null
    var countryCodeInitial: String? = null
    var expDateInitial: String? = null
    var firstInitial: String? = null
    var lastInitial: String? = null
    var phoneNumberInitial: String? = null
    var securityCodeInitial: String? = null
    var stateCodeInitial: String? = null
    var zipCodeInitial: String? = null
    /**
     * Set only by revalidateAndPayBankCard, and only after a successful save-tender call.
     */
    var intentToPayResponse: PopsSaveTenderResponse? = null


    var cardNumber = nh4<String?>()
    val cardNumberError = nh4(false)
    val securityCode = nh4<String?>()
    val securityCodeError = nh4(false)
    val expDate = nh4<String?>()
    val expDateError = nh4(false)
    val cardNickname = nh4<String?>()
    val cardNicknameError = nh4(false)
    val isDefaultAccountFlag = nh4<Boolean>()
    val isSaveAccountFlag = nh4<Boolean>()
    val address1  = nh4<String?>()
    val address1Error = nh4(false)
    val address2  = nh4<String?>()
    val address2Error = nh4(false)
    val cityName  = nh4<String?>()
    val cityNameError = nh4(false)
    val stateCode  = nh4<String?>()
    val stateCodeError = nh4(false)
    val zipCode  = nh4<String?>()
    val zipCodeError = nh4(false)
    val countryCode  = nh4<String?>().apply { p("US") }
    /**
     * Computed once, when the view model is built, from the expDate value at that moment. Later
     * edits to expDate do not change it.
     */
    val expDateFormat = ExpDateFormatter.format(expDate.f().toString())
    val first  = nh4<String?>()
    val firstError  = nh4<Boolean>()
    val last  = nh4<String?>()
    val lastError  = nh4<Boolean>()
    val phoneNumber  = nh4<String?>()
    val phoneNumberError  = nh4<Boolean>()

    /**
     * True when any billing field, the name, the phone, the expiry or the security code differs
     * from the snapshot taken by autoFillCardDetails. The nickname, the card number and the
     * default flag are not compared, so changing only those does not make the security code
     * required. A field whose snapshot and live value are both null counts as unchanged.
     */
    private fun isCVVRequired(): Boolean {
        return securityCodeInitial != securityCode.f() || expDateInitial != expDate.f() ||
                address1Initial != address1.f() || address2Initial != address2.f() ||
                cityNameInitial != cityName.f() ||
                stateCodeInitial != stateCode.f() ||
                zipCodeInitial != zipCode.f() || countryCodeInitial != countryCode.f() ||
                firstInitial != first.f() || lastInitial != last.f() ||
                phoneNumberInitial != phoneNumber.f()
    }

    /**
     * Validates all input fields on the checkout screen and builds the save-tender request.
     *
     * Returns null if any field is invalid.
     */
    private fun validateCheckoutScreen(checkoutRequest: CheckoutRequest): PopsSaveTenderRequest? {
        Log.d("BankCardViewModel", "validateCheckoutScreen called")

        // Every validator runs, with no short-circuit, so each field's error flag and list entry
        // are updated in one pass even after an earlier field fails.
        val validationResults = listOf(
            validateCardNumber(),
            validateExpirationDate(),
            validateSecurityCode(),
            validateCardDescription(),
            validateFirstName(),
            validateLastName(),
            validateAddress1(),
            validateAddress2(),
            validateCity(),
            validateStateCode(),
            validateZipCode(),
            validatePhoneNumber()
        )

        // If there are any invalid results, stop processing
        if (validationResults.contains(false)) {
            Log.d("BankCardViewModel", "Validation Error")
            return null
        }

        // The record call runs in the background. The request is built and returned without
        // waiting for it.
        viewModelScope.launch {
            recordCheckoutValidation();
        }
        var address = Address().apply {
            addressLine1 = address1.f()
            // A blank second address line is sent as null rather than as an empty or whitespace
            // string.
            addressLine2 = if (!address2.f().isNullOrBlank()) address2.f() else null
            city = cityName.f()
            state = stateCode.f()
            postalCode = zipCode.f()
            country = countryCode.f()
        }

        // The brand is detected from the number with all whitespace removed. For example, "4111
        // 1111 1111 1111" becomes "4111111111111111".
        val cleanedCardNumber = cardNumber.f()?.replace("\\s".toRegex(), "")
        val cardBrands = CardValidator.detectCardBrand(cleanedCardNumber)

        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.f()
            this.pan = cardNumber.f()
            this.integrity = "23jh4g3j"
            this.keyId = "123"
            this.phaseBit = 1
        }

        val popsSaveTenderRequest=PopsSaveTenderRequest().apply {
            this.transactionReferenceId = transRefId
            this.orderId = checkoutRequest.order.orderId
            this.appendList = checkoutRequest.appendList
        }

        val popsIntentRequest = PopsIntentRequest().apply {
            defaultAccountFlag = isDefaultAccountFlag.f()?: false
            encryptedCardNumber = cardNumber.f()?.replace("\\s".toRegex(), "")
            // Taken from the raw value, so a grouped number such as "…1111 2222" still gives
            // "2222" because the last group has no trailing space.
            cardLastFour = cardNumber.f()?.takeLast(4)
            encryptedCvd = securityCode.f()
            lastName = last.f()
            firstName = first.f()
            tenderType = CardValidator.toTender( CardValidator.toCardBrandType(cardBrands), true)
            saveAccountFlag = isSaveAccountFlag.f()?:false
            billingPhoneNumber = phoneNumber.f()
            encryptedCardMetaData = popsMetaData
            // The displayed expiry text is normalised by the formatter first, then converted to
            // the API date form.
            expirationDate = ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.f().toString()))
            billingAddress= address
            cardDescription = cardNickname.f()
        }
        // The save-tender request always carries exactly one intent, built from this form.
        val intentRequests = mutableListOf<PopsIntentRequest>()
        intentRequests.add(popsIntentRequest)
        popsSaveTenderRequest.intents=intentRequests.toList()

        return popsSaveTenderRequest
    }

    /**
     * Checkout variant for a card that is already stored. The card number and the names are not
     * validated here. The intent carries the stored card's oneTimeToken instead of an entered card
     * number.
     */
    private fun validateEditCheckoutScreen(bankCardAccount: BankCardAccount,checkoutRequest: CheckoutRequest): PopsSaveTenderRequest? {
        Log.d("BankCardViewModel", "validateCheckoutScreen called")

        val validationResults = listOf(
            validateExpirationDate(),
            validateSecurityCode(),
            validateCardDescription(),
            validateAddress1(),
            validateAddress2(),
            validateCity(),
            validateStateCode(),
            validateZipCode(),
            validatePhoneNumber()
        )

        // If there are any invalid results, stop processing
        if (validationResults.contains(false)) {
            Log.d("BankCardViewModel", "Validation Error")
            return null
        }

        viewModelScope.launch {
            recordEditCheckoutValidation();
        }
        var address = Address().apply {
            addressLine1 = address1.f()
            addressLine2 = if (!address2.f().isNullOrBlank()) address2.f() else null
            city = cityName.f()
            state = stateCode.f()
            postalCode = zipCode.f()
            country = countryCode.f()
        }

        val cleanedCardNumber = cardNumber.f()?.replace("\\s".toRegex(), "")
        val cardBrands = CardValidator.detectCardBrand(cleanedCardNumber)
        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.f()
            this.pan = cardNumber.f()
            this.integrity = "23jh4g3j"
            this.keyId = "123"
            this.phaseBit = 1
        }

        val popsSaveTenderRequest=PopsSaveTenderRequest().apply {
            this.transactionReferenceId = transRefId
            this.orderId = checkoutRequest.order.orderId
            this.appendList = checkoutRequest.appendList
        }

        val popsIntentRequest = PopsIntentRequest().apply {
            defaultAccountFlag = isDefaultAccountFlag.f()?:false
            // Here cardNumber is usually the masked value set by autoFillCardDetails, so only the
            // last four characters are real digits.
            cardLastFour = cardNumber.f()?.takeLast(4)
            encryptedCvd = securityCode.f()
            lastName = last.f()
            firstName = first.f()
            tenderType = CardValidator.toTender( CardValidator.toCardBrandType(cardBrands), true)
            saveAccountFlag =  isSaveAccountFlag.f()?:false
            billingPhoneNumber = phoneNumber.f()
            encryptedCardMetaData = popsMetaData
            expirationDate = ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.f().toString()))
            billingAddress = address
            cardDescription = cardNickname.f()
            oneTimeToken=bankCardAccount.oneTimeToken
        }
        val intentRequests = mutableListOf<PopsIntentRequest>()
        intentRequests.add(popsIntentRequest)
        popsSaveTenderRequest.intents=intentRequests.toList()

        return popsSaveTenderRequest
    }

    /**
     * Builds the update request for the card management edit screen. Returns null if any applied
     * check fails.
     */
    private fun validateEditScreen(bankCardAccount: BankCardAccount): PopsUpdateCardRequest? {
        val validationResults = listOf(
            validateFirstName(),
            validateLastName(),
            validateAddress1(),
            validateAddress2(),
            validateCity(),
            validateStateCode(),
            validateZipCode(),
            validatePhoneNumber(),
            validateCardDescription(),
            when {
                // The expiry is checked only when the stored card is expired or a date has been
                // entered. Otherwise Unit goes into the list. contains(false) never matches Unit,
                // so skipped checks cannot fail the pass.
                bankCardAccount.expired == true || expDate.f() != null -> validateExpirationDate()
                else -> Unit
            },
            when {
                // The security code may be left out only when the card does not require CVD
                // verification, nothing was typed, and no compared field changed from its
                // snapshot. In every other case it must validate.
                bankCardAccount.verifyCvdFlag != true && securityCode.f() == null && !isCVVRequired() -> Unit
                else -> validateSecurityCode()
            }
        )
        // If there are any invalid results, stop processing
        if (validationResults.contains(false)) {
            Log.d("BankCardViewModel", "Validation Error")
            return null
        }

        viewModelScope.launch {
            recordEditValidation();
        }
        var address = Address().apply {
            addressLine1 = address1.f()
            // Unlike the create and checkout paths, the second address line is sent exactly as
            // entered, even when it is blank.
            addressLine2 = address2.f()
            city = cityName.f()
            state = stateCode.f()
            postalCode = zipCode.f()
            country = countryCode.f()
        }

        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.f()
            this.pan = cardNumber.f()
            this.integrity = "23jh4g3j"
            this.keyId = "123"
            this.phaseBit = 1
        }
        val popsUpdateCardRequest= PopsUpdateCardRequest().apply {
            this.oneTimeToken=bankCardAccount.oneTimeToken
            this.cardDescription = cardNickname.f()
            this.isDefaultAccount = isDefaultAccountFlag.f() ?: false
            this.firstName = first.f()
            this.lastName = last.f()
            this.billingAddress= address
            this.billingPhoneNumber= phoneNumber.f()
            this.expirationDate=ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.f().toString()))
                    this.sessionId=transRefId
                        this.encryptedCvd=securityCode.f()
                            this.encryptedCardMetaData=popsMetaData
        }
        return popsUpdateCardRequest
    }

    /**
     * Revalidation checks only the expiry and the security code. The nickname, names, address and
     * phone are copied from the stored account, not from the form.
     */
    private fun validateRevalidateScreen(bankCardAccount: BankCardAccount): PopsUpdateCardRequest? {
        val validationResults = listOf(
            when {
                bankCardAccount.expired == true || expDate.f() != null -> validateExpirationDate()
                else -> Unit
            },
            validateSecurityCode()
        )
        // If there are any invalid results, stop processing
        if (validationResults.contains(false)) {
            Log.d("BankCardViewModel", "Validation Error")
            return null
        }

        viewModelScope.launch {
            recordRevalidateValidation();
        }

        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.f()
            this.pan = cardNumber.f()
            this.integrity = "23jh4g3j"
            this.keyId = "123"
            this.phaseBit = 1
        }
        val popsUpdateCardRequest= PopsUpdateCardRequest().apply {
            this.oneTimeToken=bankCardAccount.oneTimeToken
            this.cardDescription = bankCardAccount.cardDescription
            this.isDefaultAccount = isDefaultAccountFlag.f() ?: false
            this.firstName = bankCardAccount.firstName
            this.lastName = bankCardAccount.lastName
            this.billingAddress= bankCardAccount.billingAddress
            this.billingPhoneNumber= bankCardAccount.billingPhoneNumber
            this.expirationDate=ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.f().toString()))
                    this.sessionId=transRefId
                    this.encryptedCvd=securityCode.f()
                    this.encryptedCardMetaData=popsMetaData
        }
        return popsUpdateCardRequest
    }

    /**
     * Builds a save-tender request that pays with an already stored card. No record call runs on
     * this path. appendList is always false, and saveAccountFlag is always true.
     */
    private fun validateRevalidateToPayScreen(bankCardAccount: BankCardAccount,validateAndPayRequest:ValidateAndPayRequest): PopsSaveTenderRequest? {
        val validationResults = listOf(
            when {
                bankCardAccount.expired == true || expDate.f() != null -> validateExpirationDate()
                else -> Unit
            },
            validateSecurityCode()
        )
        // If there are any invalid results, stop processing
        if (validationResults.contains(false)) {
            Log.d("BankCardViewModel", "Validation Error")
            return null
        }

        val popsSaveTenderRequest= PopsSaveTenderRequest().apply {
            appendList= false
            transactionReferenceId=validateAndPayRequest.transactionReferenceId
            orderId= validateAndPayRequest.orderId
        }

        val popsIntentRequest = PopsIntentRequest().apply {
                // The tender type comes from the stored brand name, because no card number is
                // entered on this screen.
                tenderType=CardValidator.tenderFromBrandName(bankCardAccount.cardBrand, true)
                oneTimeToken=bankCardAccount.oneTimeToken
                defaultAccountFlag= bankCardAccount.defaultAccountFlag
                saveAccountFlag= true
                encryptedCvd=securityCode.f()
        }

        val intentRequests = mutableListOf<PopsIntentRequest>()
        intentRequests.add(popsIntentRequest)
        popsSaveTenderRequest.intents=intentRequests.toList()
        return popsSaveTenderRequest
    }

    /**
     * Builds the create-card request for the add screen. The error list is emptied first, so
     * entries left by earlier partial validations do not remain. The other validate paths do not
     * do this.
     */
    private fun validateScreen(): PopsCreateCardRequest? {
        Log.d("BankCardViewModel", "validateScreen called")
        validationErrors.p(emptyList())
        val validationResults = listOf(
            validateCardNumber(),
            validateExpirationDate(),
            validateSecurityCode(),
            validateCardDescription(),
            validateFirstName(),
            validateLastName(),
            validateAddress1(),
            validateAddress2(),
            validateCity(),
            validateStateCode(),
            validateZipCode(),
            validatePhoneNumber()
        )

        // If there are any invalid results, stop processing
        if (validationResults.contains(false)) {
            Log.d("BankCardViewModel", "Validation Error")
            return null
        }

        viewModelScope.launch {
            recordScreenValidation();
        }
        var address = Address().apply {
            addressLine1 = address1.f()
            addressLine2 = if (!address2.f().isNullOrBlank()) address2.f() else null
            city = cityName.f()
            state = stateCode.f()
            postalCode = zipCode.f()
            country = countryCode.f()
        }

        val cleanedCardNumber = cardNumber.f()?.replace("\\s".toRegex(), "")
        val cardBrands = CardValidator.detectCardBrand(cleanedCardNumber)
        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.f()
            this.pan = cardNumber.f()
            this.integrity = "23jh4g3j"
            this.keyId = "123"
            this.phaseBit = 1
        }
        // The card number is stripped of whitespace. The security code and the metadata are passed
        // through unchanged.
        val encryptedCard= EncryptedCard().apply {
            encryptedCardNumber = cardNumber.f()?.replace("\\s".toRegex(), "")
            encryptedCvd = securityCode.f()
            encryptedCardMetadata = popsMetaData
            billingAddress = address
            billingPhoneNumber = phoneNumber.f()
            cardBrand = cardBrands.toString()
            expirationDate = ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.f().toString()))
            lastName = last.f()
            firstName = first.f()
        }
        val popsCreateCard= PopsCreateCardRequest().apply {
            defaultAccountFlag = isDefaultAccountFlag.f() ?: false
            this.encryptedCard=encryptedCard
            sessionId=transRefId
            cardDescription= cardNickname.f()
        }

        return popsCreateCard
    }

    /**
     * Validates the add form. On failure it shows a generic error dialog. On success it calls the
     * repository from viewModelScope.
     */
    fun addBankCard(onDismiss:  () -> Unit) {
        Log.i("BankCardViewModel", "addBankCard called")
        val bankCard = validateScreen()
        if (bankCard == null) {
            showDialog(
                title = R.string.pops_error_title,
                message = R.string.pops_error_message
            )
            return
        }
        viewModelScope.launch {
            try {
                _isRefreshing.p(true)
                val result = bankCardRepository.addCardAsync(bankCard, systemId).O()
                // In this response, a responseStatus of 1000 means success.
                if(result.responseStatus==1000){
                    val sortedGiftCards = result.giftCards?.toList()?.let { sortGiftCardsSpecial(it) } ?: emptyList()
                    cardMgmtViewModel.updateGiftCards(sortedGiftCards)
                    // sortedBy on a Boolean puts false before true, so the default card comes
                    // first. The sort is stable, so the other cards keep their server order. For
                    // example, [A, B(default), C] becomes [B, A, C].
                    val sortedBankCards = result.bankCards?.sortedBy { it.defaultAccountFlag != true } ?: emptyList()
                    cardMgmtViewModel.updateBankCards(sortedBankCards)
                    cardMgmtViewModel.setValues()
                    // The card-created callback fires and the activity is finished only when this
                    // flow was started to complete through a callback. Otherwise the screen is
                    // just dismissed.
                    if (_doCompleteOnCallback.f() == true) {
                        PaymentContext.getInstance().onCardCreated(result)
                        _PelvenoPayfinishActivity.p(true)
                    }
                    onDismiss()
                }
                else {
                    // On failure, the server-provided title and message are shown, and the screen
                    // stays open so the user can correct the input.
                    showDialogWithAPIString(
                        title = result.responseError.uiTitle,
                        message = result.responseError.uiMessage
                    )
                    _isRefreshing.p(false)
                }
            } catch (ex: SessionExpiredException) {
                _isRefreshing.p(false)
                cardMgmtViewModel._isSessionExpired.p(true)
                _isSessionExpired.p(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "addBankCard - Error adding bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "addBankCard - Error adding bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            }
        }
    }

    /**
     * Adds a new card and pays in one call. Both success and API failure are reported through
     * onCheckoutFinished. Exceptions show a dialog and close the screen.
     */
    fun addBankCardCheckout(checkoutRequest: CheckoutRequest,onDismiss: () -> Unit) {
        Log.i("BankCardViewModel", "addBankCardCheckout called")
        val tenderRequest = validateCheckoutScreen(checkoutRequest)
        if (tenderRequest == null) {
            showDialog(
                title = R.string.pops_error_title,
                message = R.string.pops_error_message
            )
            return
        }
        viewModelScope.launch {
            try {
                _isRefreshing.p(true)
                val result = bankCardRepository.saveBankCardCheckoutAsync(tenderRequest, systemId).O()
                if(result.responseStatus==1000){
                    val popsIntents=result.intents
                    // The first two branches build the same response. The third branch, used when
                    // both lists are null or empty, carries only the transaction reference.
                    val intentToPayResponse = if (!popsIntents.bankCards.isNullOrEmpty()){
                        IntentToPayResponse(popsIntents.bankCards,popsIntents.giftCards,result.transactionReferenceId)
                    }else if(!popsIntents.giftCards.isNullOrEmpty()){
                        IntentToPayResponse(popsIntents.bankCards,popsIntents.giftCards,result.transactionReferenceId)
                    }else{
                        IntentToPayResponse().also { response ->
                            response.transactionReferenceId = result.transactionReferenceId}
                    }
                    intentToPayResponse.success = true
                    PaymentContext.getInstance().onCheckoutFinished(intentToPayResponse);
                    _PelvenoPayfinishActivity.p(true)
                    onDismiss()
                }
                else {
                    // ErrorType.valueOf throws IllegalArgumentException when the type does not
                    // name a constant. The generic catch below then handles it, and
                    // onCheckoutFinished is not called.
                    val intentToPayResponse = IntentToPayResponse().apply {
                        success = false
                        transactionReferenceId = result.transactionReferenceId
                        errorType = ErrorType.valueOf(result.responseError.type)
                        message =result.responseError.message
                    }
                    PaymentContext.getInstance().onCheckoutFinished(intentToPayResponse);
                }
                _isRefreshing.p(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.p(false)
                cardMgmtViewModel._isSessionExpired.p(true)
                _isSessionExpired.p(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "addBankCardCheckout - Error adding bank card and checking out", ex)
                showDialogAndDismissScreen(
                    title = R.string.pops_error_title,
                    message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "addBankCardCheckout - adding bank card and checking out", ex)
                showDialogAndDismissScreen(
                    title = R.string.pops_error_title,
                    message = R.string.pops_error_message
                )
            }

        }

    }

    /**
     * Loads a stored account into the form and takes the snapshot used by isCVVRequired. Fields
     * that are null on the account leave both the live value and the snapshot untouched.
     */
    fun autoFillCardDetails(
        account: BankCardAccount,) {
        // Only the last four digits are known. The rest is shown as bullet groups, and
        // cardNumberInitial is not set.
        cardNumber.p("•••• •••• •••• "+account.cardLastFour)
        if (account.expirationDate != null) {
            try {
                // If fromApiDate throws IllegalArgumentException, both the field and its snapshot
                // are cleared. This means a malformed stored date reads as "not entered".
                expDate.p(
                    ExpDateFormatter.fromApiDate(account.expirationDate))
                expDateInitial =
                    ExpDateFormatter.fromApiDate(account.expirationDate)
            } catch (e: IllegalArgumentException) {
                Log.i("BankCardViewModel", "autoFillCardDetails: $e");
                expDate.p(null)
                expDateInitial = null
            }
        }
        if (account.cardDescription != null) {
            cardNickname.p(account.cardDescription)
            cardNicknameInitial = account.cardDescription
        }
        // Set without a null check, so it always mirrors the account's flag.
        isDefaultAccountFlag.p(account.defaultAccountFlag)
        if (account.billingAddress.addressLine1 != null) {
            address1.p(account.billingAddress.addressLine1)
            address1Initial = account.billingAddress.addressLine1
        }
        if (account.billingAddress.addressLine2 != null) {
            address2.p(account.billingAddress.addressLine2)
            address2Initial = account.billingAddress.addressLine2
        }
        if (account.billingAddress.city != null) {
            cityName.p(account.billingAddress.city)
            cityNameInitial = account.billingAddress.city
        }
        if (account.billingAddress.state != null) {
            stateCode.p(account.billingAddress.state)
            stateCodeInitial = account.billingAddress.state
        }
        if (account.billingAddress.postalCode != null) {
            zipCode.p(account.billingAddress.postalCode)
            zipCodeInitial = account.billingAddress.postalCode
        }
        if (account.billingAddress.country != null) {
            countryCode.p(account.billingAddress.country)
            countryCodeInitial = account.billingAddress.country
        }
        if (account.firstName != null) {
            first.p(account.firstName)
            firstInitial = account.firstName
        }
        if (account.lastName != null) {
            last.p(account.lastName)
            lastInitial = account.lastName
        }
        if (account.billingPhoneNumber != null) {
            phoneNumber.p(account.billingPhoneNumber)
            phoneNumberInitial = account.billingPhoneNumber
        }
    }

    /**
     * Resets every form field and error flag, and the dialog and refresh state. The country
     * returns to "US" to match the initial value. The snapshot fields and isSaveAccountFlag are
     * not reset.
     */
    fun clearData() {
        cardNumber.p("")
        cardNumberError.p(false)
        expDate.p("")
        expDateError.p(false)
        securityCode.p("")
        securityCodeError.p(false)
        cardNickname.p("")
        cardNicknameError.p(false)
        first.p("")
        firstError.p(false)
        last.p("")
        lastError.p(false)
        address1.p("")
        address1Error.p(false)
        address2.p("")
        address2Error.p(false)
        zipCode.p("")
        zipCodeError.p(false)
        cityName.p("")
        cityNameError.p(false)
        stateCode.p("")
        stateCodeError.p(false)
        countryCode.p("US")
        phoneNumber.p("")
        phoneNumberError.p(false)
        isDefaultAccountFlag.p(false)
        validationErrors.p(emptyList())
        errorDialogEvent.p(null)
        _isRefreshing.p(false)
        dismissOnAction.p(false)
    }

    /**
     * Clears error flags and the error list only. Entered values are kept.
     */
    fun clearErrors() {
        validationErrors.p(emptyList())
        cardNumberError.p(false)
        expDateError.p(false)
        securityCodeError.p(false)
        cardNicknameError.p(false)
        firstError.p(false)
        lastError.p(false)
        address1Error.p(false)
        address2Error.p(false)
        zipCodeError.p(false)
        cityNameError.p(false)
        stateCodeError.p(false)
        phoneNumberError.p(false)
    }

    /**
     * Removes the card identified by its oneTimeToken. On success, the card lists in
     * cardMgmtViewModel are refreshed from the response.
     */
    fun deleteCard(account: BankCardAccount, onDismiss: () -> Unit) {
        Log.d("BankCardViewModel", "deleteCard called")
        val deleteCardRequest= PopsRemoveCardRequest().apply {
            oneTimeToken=account.oneTimeToken
            sessionID=transRefId
        }
        viewModelScope.launch {
            try {
                _isRefreshing.p(true)
                val result = bankCardRepository.deleteBankCardAsync(deleteCardRequest, systemId).O()
                // This response reports its result in responseCode, not responseStatus. 1000 means
                // success.
                if(result.responseCode==1000){
                    val sortedGiftCards = result.giftCards?.toList()?.let { sortGiftCardsSpecial(it) } ?: emptyList()
                    cardMgmtViewModel.updateGiftCards(sortedGiftCards)
                    val sortedBankCards = result.bankCards?.sortedBy { it.defaultAccountFlag != true } ?: emptyList()
                    cardMgmtViewModel.updateBankCards(sortedBankCards)
                    cardMgmtViewModel.setValues()
                    onDismiss()
                }
                else {
                    showDialogWithAPIString(
                        title = result.responseError.uiTitle,
                        message = result.responseError.uiMessage
                    )
                }
                _isRefreshing.p(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.p(false)
                cardMgmtViewModel._isSessionExpired.p(true)
                _isSessionExpired.p(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "deleteCard - Error deleting bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "deleteCard - Error deleting bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            }
        }
    }

    /**
     * Pays with a stored card after re-entering the security code. Any non-success response sends
     * the user to the edit screen for that card instead of showing a dialog.
     */
    fun revalidateAndPayBankCard(validateAndPayRequest: ValidateAndPayRequest, account: BankCardAccount, navController: ol4, onDismiss: () -> Unit) {
        Log.d("BankCardViewModel", "revalidateAndPayBankCard called")
        val popsSaveTenderRequest= validateRevalidateToPayScreen(account,validateAndPayRequest)
        // A request is sent only when validation passed and the caller supplied a transaction
        // reference. Otherwise the generic error dialog is shown.
        if(popsSaveTenderRequest!=null && validateAndPayRequest.transactionReferenceId!=null){
            viewModelScope.launch {
                try {
                    _isRefreshing.p(true)
                    val result = bankCardRepository.saveTenderAsync(popsSaveTenderRequest, systemId).O()
                    if(result.responseStatus==1000){
                        intentToPayResponse = result
                        onDismiss()
                    }
                    else {
                        navController.N("BankCardEditScreen/"+account.oneTimeToken)
                    }
                    _isRefreshing.p(false)
                } catch (ex: SessionExpiredException) {
                    _isRefreshing.p(false)
                    cardMgmtViewModel._isSessionExpired.p(true)
                    _isSessionExpired.p(true)
                    showDialogAndDismissScreen(
                        title = R.string.POPS_Error_session_timeout_title,
                        message = R.string.POPS_Error_session_timeout_message
                    )
                } catch (ex: IOException) {
                    _isRefreshing.p(false)
                    Log.e("BankCardViewModel", "revalidateAndPayBankCard - Error updating bank card", ex)
                    showDialogAndDismissScreen(
                            title = R.string.pops_error_title,
                            message = R.string.pops_error_message
                    )
                } catch (ex: Exception) {
                    _isRefreshing.p(false)
                    Log.e("BankCardViewModel", "revalidateAndPayBankCard - updating bank card", ex)
                    showDialogAndDismissScreen(
                            title = R.string.pops_error_title,
                            message = R.string.pops_error_message
                    )
                }
            }
        }else{
            showDialog(
                title = R.string.pops_error_title,
                message = R.string.pops_error_message
            )
        }
    }

    /**
     * Revalidates a stored card. On an API failure it opens the full edit flow for that card. It
     * uses the standalone edit activity when the user came from a wallet action or PelvenoPay, and
     * the in-app edit route otherwise.
     */
    fun revalidateBankCard(account: BankCardAccount, navController: ol4, onDismiss: () -> Unit) {
        Log.d("BankCardViewModel", "revalidateBankCard called")
        val popsUpdateCardRequest= validateRevalidateScreen(account)
        if (popsUpdateCardRequest == null) {
            showDialog(
                    title = R.string.pops_error_title,
                    message = R.string.pops_error_message
            )
            return
        }
        viewModelScope.launch {
            try {
                _isRefreshing.p(true)
                val result = bankCardRepository.updateRevalidateBankCardAsync(popsUpdateCardRequest, systemId).O()
                if(result.responseCode==1000){
                    val sortedGiftCards = result.giftCards?.toList()?.let { sortGiftCardsSpecial(it) } ?: emptyList()
                    cardMgmtViewModel.updateGiftCards(sortedGiftCards)
                    val sortedBankCards = result.bankCards?.sortedBy { it.defaultAccountFlag != true } ?: emptyList()
                    cardMgmtViewModel.updateBankCards(sortedBankCards)
                    cardMgmtViewModel.setValues()
                    // This reads the callback flag from cardMgmtViewModel, not from this view
                    // model as addBankCard and updateBankCard do.
                    if (cardMgmtViewModel._doCompleteOnCallback.f() == true) {
                        // The update result is wrapped as a create-card response with status 1000,
                        // so the card-created callback receives the same shape as after adding a
                        // card.
                        val intent = PopsCreateCardResponse().apply {
                            responseStatus=1000
                            bankCards=result.bankCards ?: emptyArray()
                            giftCards=result.giftCards?: emptyArray()
                        }
                        PaymentContext.getInstance().onCardCreated(intent)
                        _PelvenoPayfinishActivity.p(true)
                    }
                    onDismiss()
                }
                else {
                    Log.d("BankCardViewModel", "revalidateBankCard - Error updating bank card")
                    if(cardMgmtViewModel.respondToWalletAction.f() ==true || cardMgmtViewModel.isPelvenoPay.f() ==true){
                        Log.d("BankCardViewModel", "revalidateBankCard - Error updating bank card - from pelveno pay")
                        // The current screen is dismissed before the edit activity starts.
                        onDismiss()
                        cardMgmtViewModel._selectedBankCardAccount.p(account)
                        val context = cardMgmtViewModel.getApplication<Application>().applicationContext
                        val intent = Intent(context, PelvenoPayEditCardActivity::class.java).apply {
                            putExtra("cardReferenceId", account.oneTimeToken)
                            putExtra("UI-Code", UiType.EditCard.ordinal)
                            putExtra("SessionId",  transRefId)
                            putExtra("returnToPelvenoPay",true)
                            putExtra("systemid", systemId)
                            // The activity is started from the application context, which Android
                            // allows only with FLAG_ACTIVITY_NEW_TASK.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // The edit activity receives the card as Gson JSON of a get-cards response
                        // that holds only this account.
                        val getCardsResponse = PopsGetCardsResponse().apply {
                            this.bankCards = listOf(account)
                        }
                        val cardsJson =  Gson().toJson(getCardsResponse)
                        intent.putExtra("getCardsResponse", cardsJson)
                        context.startActivity(intent)
                    }
                    else{
                        Log.d("BankCardViewModel", "revalidateBankCard - Error updating bank card - from card mgmt")
                        navController.N("BankCardEditScreen/"+account.oneTimeToken)
                    }

                }
                _isRefreshing.p(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.p(false)
                cardMgmtViewModel._isSessionExpired.p(true)
                _isSessionExpired.p(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "revalidateBankCard - Error IO updating bank card", ex)
                showDialogAndDismissScreen(R.string.pops_error_title, R.string.pops_error_message)
            } catch (ex: Exception) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "revalidateBankCard - Error E updating bank card", ex)
                showDialogAndDismissScreen(R.string.pops_error_title, R.string.pops_error_message)
            }
        }
    }

    /**
     * Saves edits to a stored card. On success it refreshes the card lists and, in callback mode,
     * reports the result as a created card.
     */
    fun updateBankCard(account: BankCardAccount, onDismiss: () -> Unit) {
        Log.d("BankCardViewModel", "updateBankCard called")
        val bankCard= validateEditScreen(account)
        if (bankCard == null) {
            showDialog(
                    title = R.string.pops_error_title,
                    message = R.string.pops_error_message
            )
            return
        }
        viewModelScope.launch {
            try {
                _isRefreshing.p(true)
                val result = bankCardRepository.updateBankCardAsync(bankCard, systemId).O()
                if(result.responseCode==1000){
                    val sortedGiftCards = result.giftCards?.toList()?.let { sortGiftCardsSpecial(it) } ?: emptyList()
                    cardMgmtViewModel.updateGiftCards(sortedGiftCards)
                    val sortedBankCards = result.bankCards?.sortedBy { it.defaultAccountFlag != true } ?: emptyList()
                    cardMgmtViewModel.updateBankCards(sortedBankCards)
                    cardMgmtViewModel.setValues()
                    if (_doCompleteOnCallback.f() == true) {
                        val PopsCreateCardResponse= PopsCreateCardResponse().apply {
                            this.responseStatus=1000
                            this.bankCards=result.bankCards ?: emptyArray()
                            this.giftCards=result.giftCards?: emptyArray()
                        }
                        PaymentContext.getInstance().onCardCreated(PopsCreateCardResponse)
                        _PelvenoPayfinishActivity.p(true)
                    }
                    onDismiss()
                }
                else {
                    // Update failures carry their texts in error, not in responseError.
                    showDialogWithAPIString(
                        title = result.error.uiTitle,
                        message = result.error.uiMessage
                    )
                }
                _isRefreshing.p(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.p(false)
                cardMgmtViewModel._isSessionExpired.p(true)
                _isSessionExpired.p(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "updateBankCard - Error updating bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "updateBankCard - Error updating bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            }
        }
    }

    /**
     * Edits a stored card and pays in one call. Results are reported the same way as in
     * addBankCardCheckout.
     */
    fun updateBankCardCheckout(checkoutRequest: CheckoutRequest,account: BankCardAccount,onDismiss: () -> Unit) {
        Log.i("BankCardViewModel", "updateBankCardCheckout called")
        val tenderRequest = validateEditCheckoutScreen(account,checkoutRequest)
        if (tenderRequest == null) {
            showDialog(
                    title = R.string.pops_error_title,
                    message = R.string.pops_error_message
            )
            return
        }
        viewModelScope.launch {
            try {
                _isRefreshing.p(true)
                val result = bankCardRepository.saveBankCardCheckoutAsync(tenderRequest, systemId).O()
                if(result.responseStatus==1000){
                    val popsIntents=result.intents
                    val intentToPayResponse = if (!popsIntents.bankCards.isNullOrEmpty()){
                        IntentToPayResponse(popsIntents.bankCards,popsIntents.giftCards,result.transactionReferenceId)
                    }else if(!popsIntents.giftCards.isNullOrEmpty()){
                        IntentToPayResponse(popsIntents.bankCards,popsIntents.giftCards,result.transactionReferenceId)
                    }else{
                        IntentToPayResponse().also { response ->
                            response.transactionReferenceId = result.transactionReferenceId}
                    }
                    intentToPayResponse.success = true
                    PaymentContext.getInstance().onCheckoutFinished(intentToPayResponse)
                    _PelvenoPayfinishActivity.p(true)
                    onDismiss()
                }
                else {
                    val intentToPayResponse = IntentToPayResponse().apply {
                        success = false
                        transactionReferenceId = result.transactionReferenceId
                        errorType = ErrorType.valueOf(result.responseError.type)
                        message =result.responseError.message
                    }
                    PaymentContext.getInstance().onCheckoutFinished(intentToPayResponse)
                }
                _isRefreshing.p(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.p(false)
                cardMgmtViewModel._isSessionExpired.p(true)
                _isSessionExpired.p(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "addBankCardCheckout - Error adding bank card and checking out", ex)
                showDialogAndDismissScreen(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.p(false)
                Log.e("BankCardViewModel", "addBankCardCheckout - adding bank card and checking out", ex)
                showDialogAndDismissScreen(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            }
        }

    }

    /**
     * Each field validator sets its own error flag and adds or removes its own entry in the shared
     * error list. The third argument follows the field order of validateScreen: 0 for card number
     * through 10 for ZIP, with 12 for phone.
     */
    fun validateAddress1(): Boolean {
        // A null line is checked as an empty string.
        val address1Address1Valid = CardValidator.isValidAddressLine(address1.f() ?: "")
        address1Error.p(!address1Address1Valid)

        if (address1Address1Valid) {
            removeErrorIfExists("Address 1")
            return true
        } else {
            addErrorIfNotExists(
                "Address 1",
                R.string.pops_billing_address1_error,
                6
            )
            return false;
        }
    }

    /**
     * The second address line is optional. A blank value returns true without changing
     * address2Error or the error list.
     */
    fun validateAddress2(): Boolean {
        if (!address2.f().isNullOrBlank()) {
            val address2AddressValid = CardValidator.isValidOptionalAddressLine(address2.f() ?: "")
            address2Error.p(!address2AddressValid)
            if (address2AddressValid) {
                removeErrorIfExists("Address 2")
                return true
            } else {
                addErrorIfNotExists("Address 2", R.string.pops_billing_address2_error,7)
                return false;
            }
        }
        return true
    }
    fun validateCardDescription(): Boolean {
        val cardNicknameValid = CardValidator.hasAtMostFourDigits(cardNickname.f())
        cardNicknameError.p(!cardNicknameValid)
        if (cardNicknameValid) {
            removeErrorIfExists("Card Nickname")
            return true
        } else {
            addErrorIfNotExists("Card Nickname", R.string.pops_card_nickname_error,3)
            return false;
        }
    }

    /**
     * Whitespace is removed before the number is checked against the prefixes held by
     * PaymentContext.
     */
    fun validateCardNumber(): Boolean {
        val cardNumberValid =
            CardValidator.isValidCardNumberForSchemas(cardNumber.f()?.replace("\\s".toRegex(), ""), PaymentContext
                .getInstance().cardPrefixes)
        cardNumberError.p(!cardNumberValid)
        if (cardNumberValid) {
            removeErrorIfExists("Card Number")
            return true
        } else {
            addErrorIfNotExists("Card Number", R.string.pops_card_number_error,0)
            return false;
        }
    }

    fun validateCity(): Boolean {
        val cityNameValid = CardValidator.isValidName(cityName.f() ?: "")
        cityNameError.p(!cityNameValid)
        if (cityNameValid) {
            removeErrorIfExists("City")
            return true
        } else {
            addErrorIfNotExists("City", R.string.pops_city_error,8)
            return false;
        }
    }

    fun validateExpirationDate(): Boolean {
        // A null expiry is passed through as null. Only entered text is formatted first.
        val expDateValue = CardValidator.isValidExpiryDate(expDate.f()?.let { ExpDateFormatter.format(it) })
        expDateError.p(!expDateValue)
        if (expDateValue) {
            removeErrorIfExists("Expiration Date")
            return true
        } else {
            addErrorIfNotExists("Expiration Date", R.string.pops_expr_date_error,1)
            return false;
        }
    }

    fun validateFirstName(): Boolean {
        val firstNameValid = CardValidator.isValidCity(first.f() ?: "")
        firstError.p(!firstNameValid)
        if (firstNameValid) {
            removeErrorIfExists("First Name")
            return true
        } else {
            addErrorIfNotExists("First Name", R.string.pops_first_name_error,4)
            return false;
        }
    }

    fun validateLastName(): Boolean {
        val lastNameValid = CardValidator.isValidCity(last.f() ?: "")
        lastError.p(!lastNameValid)
        if (lastNameValid) {
            removeErrorIfExists("Last Name")
            return true
        } else {
            addErrorIfNotExists("Last Name", R.string.pops_last_name_error,5)
            return false;
        }
    }

    /**
     * Spaces, parentheses and hyphens are removed before checking, so "(555) 123-4567" is checked
     * as "5551234567". A null value is checked as an empty string.
     */
    fun validatePhoneNumber(): Boolean {
        val cleanedPhone = phoneNumber.f()?.replace(Regex("[\\s)(-]"), "") ?: ""
        val phoneNumberValid = CardValidator.isValidPhoneNumber(cleanedPhone)
        phoneNumberError.p(!phoneNumberValid)
        if (phoneNumberValid) {
            removeErrorIfExists("Phone Number")
            return true
        } else {
            addErrorIfNotExists("Phone Number",R.string.pops_billing_phone_number_error,12)
            return false;
        }
    }

    fun validateSecurityCode(): Boolean {
        val securityCodeValid = CardValidator.isValidCvv( securityCode.f())
        securityCodeError.p(!securityCodeValid)
        if (securityCodeValid) {
            removeErrorIfExists("Security Code")
            return true
        } else {
            addErrorIfNotExists("Security Code",R.string.pops_security_code_error,2)
            return false;
        }
    }

    /**
     * Blank values fail here without calling isValidState, so the toString call below never turns
     * a null state into the text "null".
     */
    fun validateStateCode(): Boolean {
        if (stateCode.f().isNullOrBlank()) { // Check for null or empty/whitespace
            stateCodeError.p(true)
            addErrorIfNotExists("State Code", R.string.pops_state_error, 9)
            return false
        }

        val stateValid = CardValidator.isValidState(stateCode.f().toString(), countryCode.f().toString())
        stateCodeError.p(!stateValid)

        return if (stateValid) {
            removeErrorIfExists("State Code")
            true
        } else {
            addErrorIfNotExists("State Code", R.string.pops_state_error, 9)
            false
        }
    }

    /**
     * A valid ZIP can also trigger an address lookup. The lookup result arrives after this method
     * has already returned true.
     */
    fun validateZipCode(): Boolean {
        val zipCodeValid= CardValidator.isValidPostalCode(zipCode.f(),countryCode.f())
        zipCodeError.p(!zipCodeValid)
        if (zipCodeValid) {
            removeErrorIfExists("Zip Code")
            // The lookup runs only when the feature is enabled in PaymentContext and the country
            // is exactly "US". Every validation pass that reaches this point starts a new lookup.
            if(PaymentContext.getInstance().isZipAutoPopulateEnabled==true && countryCode.f()=="US") {
                // Look up the ZIP code off the main thread, then apply the result on the main thread
                viewModelScope.launch(mt1.b()) {
                    // Only the first five characters are used, so a ZIP+4 such as "12345-6789" is
                    // looked up as "12345". The value is read when the coroutine runs, not when
                    // validation started.
                    val zipPrefix = zipCode.f()?.take(5)
                    val result = zipPrefix?.let { cardMgmtViewModel.getZipCodeData(it) }
                    if (result == null) {
                        Log.d("ZipCodeData", "Result: null")
                        withContext(mt1.c()) {
                            zipCodeNotFound(this@BankCardViewModel)
                        }
                    } else {
                        Log.d(
                            "ZipCodeData",
                            "Result:${result.city},${result.state}"
                        )
                        withContext(mt1.c()) {
                            zipCodeFound(this@BankCardViewModel, result)
                        }
                    }
                }
            }
            return true
        } else {
            addErrorIfNotExists("Zip Code",R.string.pops_zip_code_error,10)
            return false;
        }
    }
}

/*
 * Holds the state of one bank-card form as LiveData, checks it field by field, and turns it into
 * the request objects for adding a card, editing it, revalidating it, or saving it as a tender
 * during checkout or revalidate-and-pay. Each public action calls a private builder first. The
 * builder runs its validators and returns null on any failure, and only a non-null request is sent
 * through the repository inside viewModelScope. Successful card-management calls push re-sorted
 * card lists into the shared CardMgmtViewModel. Checkout calls report an IntentToPayResponse to
 * the PaymentContext singleton instead. Edit and revalidate flows expect autoFillCardDetails to
 * run first, because it fills the form and the *Initial snapshots that isCVVRequired compares
 * against.
 */
package com.pelveno.ui.viewmodels

import android.app.Application
import android.content.Intent
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.pelveno.OnlinePayments.mobilesdk.R
import com.pelveno.OnlinePayments.models.CheckoutRequest
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.ShortCardBrandType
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
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.pelveno.core.models.ErrorType
import com.pelveno.ui.common.SessionExpiredException
import com.pelveno.ui.repository.BankCardRepository
import com.pelveno.ui.views.PelvenoPayEditCardActivity
import java.io.IOException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance serves a single form session. transRefId is sent as the session or transaction
 * reference by most builders and by deleteCard, and systemId goes with every repository call. The
 * card lists and session-expiry flags are written back into cardMgmtViewModel.
 */
class BankCardViewModel(
    application: Application,
    private val bankCardRepository: BankCardRepository,
    private val cardMgmtViewModel: CardMgmtViewModel,
    private val systemId: String,
    public var transRefId: String
) : BaseViewModel(application) {


    private val _selectedBankCardAccount = MutableLiveData<BankCardAccount>()
    val selectedBankCardAccount: LiveData<BankCardAccount> = _selectedBankCardAccount

    /**
     * Snapshots of the values autoFillCardDetails loaded from a stored card. A snapshot is only
     * written when the account had a non-null value for that field, so fields the account lacked
     * keep their previous snapshot, which starts out null.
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
     * Written only by revalidateAndPayBankCard, and only after the service answers with status
     * 1000.
     */
    var intentToPayResponse: PopsSaveTenderResponse? = null


    /**
     * Each input has a matching Boolean error flag. The validate* method for that field sets the
     * flag to true on failure and to false on success.
     */
    var cardNumber = MutableLiveData<String?>()
    val cardNumberError = MutableLiveData(false)
    val securityCode = MutableLiveData<String?>()
    val securityCodeError = MutableLiveData(false)
    val expDate = MutableLiveData<String?>()
    val expDateError = MutableLiveData(false)
    val cardNickname = MutableLiveData<String?>()
    val cardNicknameError = MutableLiveData(false)
    val isDefaultAccountFlag = MutableLiveData<Boolean>()
    val isSaveAccountFlag = MutableLiveData<Boolean>()
    val address1  = MutableLiveData<String?>()
    val address1Error = MutableLiveData(false)
    val address2  = MutableLiveData<String?>()
    val address2Error = MutableLiveData(false)
    val cityName  = MutableLiveData<String?>()
    val cityNameError = MutableLiveData(false)
    val stateCode  = MutableLiveData<String?>()
    val stateCodeError = MutableLiveData(false)
    val zipCode  = MutableLiveData<String?>()
    val zipCodeError = MutableLiveData(false)
    /**
     * Starts as "US", and clearData puts it back to "US". State and postal-code validation both
     * read it, and ZIP auto-population only runs while it equals "US".
     */
    val countryCode  = MutableLiveData<String?>().apply { setValue("US") }
    val expDateFormat = ExpDateFormatter.format(expDate.value.toString())
    val first  = MutableLiveData<String?>()
    /**
     * Unlike the other error flags, firstError, lastError and phoneNumberError have no initial
     * value, so they stay null until their validator first runs or clearData or clearErrors resets
     * them.
     */
    val firstError  = MutableLiveData<Boolean>()
    val last  = MutableLiveData<String?>()
    val lastError  = MutableLiveData<Boolean>()
    val phoneNumber  = MutableLiveData<String?>()
    val phoneNumberError  = MutableLiveData<Boolean>()

    private fun isCVVRequired(): Boolean {
        return securityCodeInitial != securityCode.value || expDateInitial != expDate.value ||
                address1Initial != address1.value || address2Initial != address2.value ||
                cityNameInitial != cityName.value ||
                stateCodeInitial != stateCode.value ||
                zipCodeInitial != zipCode.value || countryCodeInitial != countryCode.value ||
                firstInitial != first.value || lastInitial != last.value ||
                phoneNumberInitial != phoneNumber.value
    }

    /**
     * Validates all input fields on the checkout screen and builds the save-tender request.
     *
     * Returns null if any field is invalid.
     */
    private fun validateCheckoutScreen(checkoutRequest: CheckoutRequest): PopsSaveTenderRequest? {
        Log.d("BankCardViewModel", "validateCheckoutScreen called")

        // listOf evaluates every validator before the check below, so all failing fields get their
        // error flag and error entry in one pass, not just the first failure.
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

        viewModelScope.launch(block = BankCardViewModelvalidateCheckoutScreen)
        var address = Address().apply {
            addressLine1 = address1.value
            addressLine2 = if (!address2.value.isNullOrBlank()) address2.value else null
            city = cityName.value
            state = stateCode.value
            postalCode = zipCode.value
            country = countryCode.value
        }

        // Spaces are removed before brand detection, so "4111 1111 1111 1111" is read as
        // "4111111111111111".
        val cleanedCardNumber = cardNumber.value?.replace("\\s".toRegex(), "")
        val cardBrands = CardValidator.detectCardBrand(cleanedCardNumber)

        // The metadata pan takes cardNumber exactly as typed, spaces included, while
        // encryptedCardNumber below uses the stripped form.
        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.value
            this.pan = cardNumber.value
            this.integrity = "23jh4g3j"
            this.keyId = "123"
            this.phaseBit = 1
        }

        // The transaction reference comes from this view model's transRefId, while the order id
        // and appendList are copied from the caller's CheckoutRequest.
        val popsSaveTenderRequest=PopsSaveTenderRequest().apply {
            this.transactionReferenceId = transRefId
            this.orderId = checkoutRequest.order.orderId
            this.appendList = checkoutRequest.appendList
        }

        val popsIntentRequest = PopsIntentRequest().apply {
            defaultAccountFlag = isDefaultAccountFlag.value?: false
            encryptedCardNumber = cardNumber.value?.replace("\\s".toRegex(), "")
            // takeLast(4) works on the raw text. For "4111 1111 1111 1234" it yields "1234".
            cardLastFour = cardNumber.value?.takeLast(4)
            encryptedCvd = securityCode.value
            lastName = last.value
            firstName = first.value
            // The tender type is derived in two steps: the detected network is mapped to a brand
            // type, then to a tender with the flag true.
            tenderType = CardValidator.toTender( CardValidator.toCardBrandType(cardBrands), true)
            saveAccountFlag = isSaveAccountFlag.value?:false
            billingPhoneNumber = phoneNumber.value
            encryptedCardMetaData = popsMetaData
            // Reached only after validateExpirationDate accepted the field. The typed date is
            // normalised by ExpDateFormatter and then converted to the API format.
            expirationDate = ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.value.toString()))
            billingAddress= address
            cardDescription = cardNickname.value
        }
        // The save-tender request always carries exactly one intent, the card entered on this
        // screen.
        val intentRequests = mutableListOf<PopsIntentRequest>()
        intentRequests.add(popsIntentRequest)
        popsSaveTenderRequest.intents=intentRequests.toList()

        return popsSaveTenderRequest
    }

    /**
     * The checkout variant for a card already on file. It skips card-number and name validation
     * because those fields come from autofill. Instead of a card number it sends the account's
     * oneTimeToken, and it otherwise builds the same single-intent save-tender request as
     * validateCheckoutScreen.
     */
    private fun validateEditCheckoutScreen(bankCardAccount: BankCardAccount,checkoutRequest: CheckoutRequest): PopsSaveTenderRequest? {
        Log.d("BankCardViewModel", "validateCheckoutScreen called")

        // Expiration and security code are always validated here, unlike validateEditScreen, where
        // both depend on conditions.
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

        viewModelScope.launch(block = BankCardViewModelvalidateEditCheckoutScreen)
        var address = Address().apply {
            addressLine1 = address1.value
            addressLine2 = if (!address2.value.isNullOrBlank()) address2.value else null
            city = cityName.value
            state = stateCode.value
            postalCode = zipCode.value
            country = countryCode.value
        }

        val cleanedCardNumber = cardNumber.value?.replace("\\s".toRegex(), "")
        val cardBrands = CardValidator.detectCardBrand(cleanedCardNumber)
        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.value
            this.pan = cardNumber.value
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
            defaultAccountFlag = isDefaultAccountFlag.value?:false
            cardLastFour = cardNumber.value?.takeLast(4)
            encryptedCvd = securityCode.value
            lastName = last.value
            firstName = first.value
            tenderType = CardValidator.toTender( CardValidator.toCardBrandType(cardBrands), true)
            saveAccountFlag =  isSaveAccountFlag.value?:false
            billingPhoneNumber = phoneNumber.value
            encryptedCardMetaData = popsMetaData
            expirationDate = ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.value.toString()))
            billingAddress = address
            cardDescription = cardNickname.value
            // The stored card is identified by its oneTimeToken. No encryptedCardNumber is set on
            // this intent.
            oneTimeToken=bankCardAccount.oneTimeToken
        }
        val intentRequests = mutableListOf<PopsIntentRequest>()
        intentRequests.add(popsIntentRequest)
        popsSaveTenderRequest.intents=intentRequests.toList()

        return popsSaveTenderRequest
    }

    /**
     * Builds the update request for the card-management edit screen. The two when entries evaluate
     * to Unit when their check is skipped. The list is then a List<Any>, and contains(false) only
     * matches real Boolean results, so a skipped check can never fail validation.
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
                // The expiration date is validated when the stored card is marked expired or when
                // the field holds any value. After autofill has parsed a date, or after clearData
                // has set "", the field is non-null and is checked.
                bankCardAccount.expired == true || expDate.value != null -> validateExpirationDate()
                else -> Unit
            },
            when {
                // The security code may be skipped only when the card does not demand CVD
                // verification, the field is still null and no compared field changed. Editing the
                // city, for example, makes isCVVRequired true and forces validateSecurityCode.
                // Because clearData sets "" rather than null, a cleared form also forces the
                // check.
                bankCardAccount.verifyCvdFlag != true && securityCode.value == null && !isCVVRequired() -> Unit
                else -> validateSecurityCode()
            }
        )
        // If there are any invalid results, stop processing
        if (validationResults.contains(false)) {
            Log.d("BankCardViewModel", "Validation Error")
            return null
        }

        viewModelScope.launch(block = BankCardViewModelvalidateEditScreen)
        var address = Address().apply {
            addressLine1 = address1.value
            addressLine2 = address2.value
            city = cityName.value
            state = stateCode.value
            postalCode = zipCode.value
            country = countryCode.value
        }

        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.value
            this.pan = cardNumber.value
            this.integrity = "23jh4g3j"
            this.keyId = "123"
            this.phaseBit = 1
        }
        // The update request identifies the card by its oneTimeToken and sends transRefId as the
        // sessionId.
        val popsUpdateCardRequest= PopsUpdateCardRequest().apply {
            this.oneTimeToken=bankCardAccount.oneTimeToken
            this.cardDescription = cardNickname.value
            this.isDefaultAccount = isDefaultAccountFlag.value ?: false
            this.firstName = first.value
            this.lastName = last.value
            this.billingAddress= address
            this.billingPhoneNumber= phoneNumber.value
            this.expirationDate=ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.value.toString()))
                    this.sessionId=transRefId
                        this.encryptedCvd=securityCode.value
                            this.encryptedCardMetaData=popsMetaData
        }
        return popsUpdateCardRequest
    }

    /**
     * Revalidation checks only the expiration date, when it applies, and the security code.
     * Everything else comes from the stored account.
     */
    private fun validateRevalidateScreen(bankCardAccount: BankCardAccount): PopsUpdateCardRequest? {
        val validationResults = listOf(
            when {
                bankCardAccount.expired == true || expDate.value != null -> validateExpirationDate()
                else -> Unit
            },
            validateSecurityCode()
        )
        // If there are any invalid results, stop processing
        if (validationResults.contains(false)) {
            Log.d("BankCardViewModel", "Validation Error")
            return null
        }

        viewModelScope.launch(block = BankCardViewModelvalidateRevalidateScreen)

        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.value
            this.pan = cardNumber.value
            this.integrity = "23jh4g3j"
            this.keyId = "123"
            this.phaseBit = 1
        }
        val popsUpdateCardRequest= PopsUpdateCardRequest().apply {
            this.oneTimeToken=bankCardAccount.oneTimeToken
            // Description, names, billing address and phone are copied from the stored account,
            // not from the form, so edits to those fields are not sent by this flow.
            this.cardDescription = bankCardAccount.cardDescription
            this.isDefaultAccount = isDefaultAccountFlag.value ?: false
            this.firstName = bankCardAccount.firstName
            this.lastName = bankCardAccount.lastName
            this.billingAddress= bankCardAccount.billingAddress
            this.billingPhoneNumber= bankCardAccount.billingPhoneNumber
            this.expirationDate=ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.value.toString()))
                    this.sessionId=transRefId
                    this.encryptedCvd=securityCode.value
                    this.encryptedCardMetaData=popsMetaData
        }
        return popsUpdateCardRequest
    }

    /**
     * Builds the save-tender request for paying with a stored card after CVV re-entry. The
     * transaction reference and order id come from validateAndPayRequest rather than transRefId.
     * The single intent names the card by token and by a tender derived from its brand name,
     * always sets saveAccountFlag, and sets appendList to false.
     */
    private fun validateRevalidateToPayScreen(bankCardAccount: BankCardAccount,validateAndPayRequest:ValidateAndPayRequest): PopsSaveTenderRequest? {
        val validationResults = listOf(
            when {
                bankCardAccount.expired == true || expDate.value != null -> validateExpirationDate()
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
                // Here the tender comes from the account's stored brand name, because no card
                // number is typed in this flow.
                tenderType=CardValidator.tenderFromBrandName(bankCardAccount.cardBrand, true)
                oneTimeToken=bankCardAccount.oneTimeToken
                defaultAccountFlag= bankCardAccount.defaultAccountFlag
                saveAccountFlag= true
                encryptedCvd=securityCode.value
        }

        val intentRequests = mutableListOf<PopsIntentRequest>()
        intentRequests.add(popsIntentRequest)
        popsSaveTenderRequest.intents=intentRequests.toList()
        return popsSaveTenderRequest
    }

    /**
     * The only builder that empties validationErrors before validating, so the error list is
     * rebuilt from this run alone. It creates a new card from the full form.
     */
    private fun validateScreen(): PopsCreateCardRequest? {
        Log.d("BankCardViewModel", "validateScreen called")
        validationErrors.setValue(emptyList())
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

        viewModelScope.launch(block = BankCardViewModelvalidateScreen)
        var address = Address().apply {
            addressLine1 = address1.value
            addressLine2 = if (!address2.value.isNullOrBlank()) address2.value else null
            city = cityName.value
            state = stateCode.value
            postalCode = zipCode.value
            country = countryCode.value
        }

        val cleanedCardNumber = cardNumber.value?.replace("\\s".toRegex(), "")
        val cardBrands = CardValidator.detectCardBrand(cleanedCardNumber)
        val popsMetaData = EncryptionMetadata().apply {
            this.cvv = securityCode.value
            this.pan = cardNumber.value
            this.integrity = "23jh4g3j"
            this.keyId = "123"
            this.phaseBit = 1
        }
        val encryptedCard= EncryptedCard().apply {
            encryptedCardNumber = cardNumber.value?.replace("\\s".toRegex(), "")
            encryptedCvd = securityCode.value
            encryptedCardMetadata = popsMetaData
            billingAddress = address
            billingPhoneNumber = phoneNumber.value
            // MasterCard, American Express and Discover map to their short codes. Every other
            // result, including an undetected brand, falls to VS. .name sends the enum constant's
            // name as a string.
            cardBrand = when (cardBrands) {
                CardValidator.CardNetwork.MasterCard -> ShortCardBrandType.MC
                CardValidator.CardNetwork.AmericanExpress -> ShortCardBrandType.AX
                CardValidator.CardNetwork.Discover -> ShortCardBrandType.DS
                else -> ShortCardBrandType.VS
            }.name
            expirationDate = ExpDateConverter.toApiDate(ExpDateFormatter.format(expDate.value.toString()))
            lastName = last.value
            firstName = first.value
        }
        // The default flag falls back to false when the checkbox was never set. transRefId is sent
        // as the session id.
        val popsCreateCard= PopsCreateCardRequest().apply {
            defaultAccountFlag = isDefaultAccountFlag.value ?: false
            this.encryptedCard=encryptedCard
            sessionId=transRefId
            cardDescription= cardNickname.value
        }

        return popsCreateCard
    }

    /**
     * Adds a new card from the full form. On a validation failure it shows the generic error
     * dialog and makes no network call. On success it refreshes the shared card lists and calls
     * onDismiss. A service error shows the server's own title and message and keeps the screen
     * open.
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
                _isRefreshing.setValue(true)
                // await() suspends until the repository call finishes. Exceptions thrown there
                // land in the catch clauses below.
                val result = bankCardRepository.addCardAsync(bankCard, systemId).await()
                // 1000 is the status every success branch in this class tests for.
                if(result.responseStatus==1000){
                    // Gift cards are ordered by sortGiftCardsSpecial. Bank cards use a stable
                    // sortedBy on "not default", so false sorts first. For [A(false), B(true),
                    // C(null)], B comes first, followed by A and C in their original order.
                    val sortedGiftCards = result.giftCards?.toList()?.sortGiftCardsSpecial() ?: emptyList()
                    cardMgmtViewModel.updateGiftCards(sortedGiftCards)
                    val sortedBankCards = result.bankCards?.sortedBy { it.defaultAccountFlag != true } ?: emptyList()
                    cardMgmtViewModel.updateBankCards(sortedBankCards)
                    cardMgmtViewModel.setValues()
                    // Only when the host asked for completion on callback is the created-card
                    // response handed to PaymentContext and the hosting activity asked to finish.
                    if (_doCompleteOnCallback.value == true) {
                        PaymentContext.getInstance().onCardCreated(result)
                        _PelvenoPayfinishActivity.setValue(true)
                    }
                    onDismiss()
                }
                else {
                    showDialogWithAPIString(
                        title = result.responseError.uiTitle,
                        message = result.responseError.uiMessage
                    )
                    _isRefreshing.setValue(false)
                }
            } catch (ex: SessionExpiredException) {
                _isRefreshing.setValue(false)
                cardMgmtViewModel._isSessionExpired.setValue(true)
                _isSessionExpired.setValue(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "addBankCard - Error adding bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "addBankCard - Error adding bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            }
        }
    }

    /**
     * Saves a newly typed card as a tender during checkout. On status 1000 it reports a successful
     * IntentToPayResponse to PaymentContext, finishes the activity and calls onDismiss. Any other
     * status goes to reportUnpaid. Network and unexpected errors dismiss the screen, unlike
     * addBankCard, which keeps it open.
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
                _isRefreshing.setValue(true)
                val result = bankCardRepository.saveBankCardCheckoutAsync(tenderRequest, systemId).await()
                if(result.responseStatus==1000){
                    val popsIntents=result.intents
                    // When either list in the response has entries, both lists are passed on with
                    // the transaction reference. When both are null or empty, only the reference
                    // is set on an otherwise empty response.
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
                    _PelvenoPayfinishActivity.setValue(true)
                    onDismiss()
                }
                else {
                    reportUnpaid(result)
                }
                _isRefreshing.setValue(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.setValue(false)
                cardMgmtViewModel._isSessionExpired.setValue(true)
                _isSessionExpired.setValue(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "addBankCardCheckout - Error adding bank card and checking out", ex)
                showDialogAndDismissScreen(
                    title = R.string.pops_error_title,
                    message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "addBankCardCheckout - adding bank card and checking out", ex)
                showDialogAndDismissScreen(
                    title = R.string.pops_error_title,
                    message = R.string.pops_error_message
                )
            }

        }

    }

    /**
     * Loads a stored card into the form and records each loaded value as its *Initial snapshot for
     * isCVVRequired. Only non-null account fields are copied, so a missing value leaves the form
     * field and its snapshot as they were. The card number is shown masked and the security code
     * is never filled. The default flag is always copied.
     */
    fun autoFillCardDetails(
        account: BankCardAccount,) {
        // The masked number keeps only the last four digits, for example "•••• •••• •••• 1234" for
        // a card ending in 1234.
        cardNumber.setValue("•••• •••• •••• "+account.cardLastFour)
        if (account.expirationDate != null) {
            try {
                // fromApiDate converts the service's date into the form's format. If it throws
                // IllegalArgumentException, both the field and its snapshot become null, so
                // expiration is validated later only when the card is marked expired or the user
                // types a date.
                expDate.setValue(
                    ExpDateFormatter.fromApiDate(account.expirationDate))
                expDateInitial =
                    ExpDateFormatter.fromApiDate(account.expirationDate)
            } catch (e: IllegalArgumentException) {
                Log.i("BankCardViewModel", "autoFillCardDetails: $e");
                expDate.setValue(null)
                expDateInitial = null
            }
        }
        if (account.cardDescription != null) {
            cardNickname.setValue(account.cardDescription)
            cardNicknameInitial = account.cardDescription
        }
        isDefaultAccountFlag.setValue(account.defaultAccountFlag)
        if (account.billingAddress.addressLine1 != null) {
            address1.setValue(account.billingAddress.addressLine1)
            address1Initial = account.billingAddress.addressLine1
        }
        if (account.billingAddress.addressLine2 != null) {
            address2.setValue(account.billingAddress.addressLine2)
            address2Initial = account.billingAddress.addressLine2
        }
        if (account.billingAddress.city != null) {
            cityName.setValue(account.billingAddress.city)
            cityNameInitial = account.billingAddress.city
        }
        if (account.billingAddress.state != null) {
            stateCode.setValue(account.billingAddress.state)
            stateCodeInitial = account.billingAddress.state
        }
        if (account.billingAddress.postalCode != null) {
            zipCode.setValue(account.billingAddress.postalCode)
            zipCodeInitial = account.billingAddress.postalCode
        }
        if (account.billingAddress.country != null) {
            countryCode.setValue(account.billingAddress.country)
            countryCodeInitial = account.billingAddress.country
        }
        if (account.firstName != null) {
            first.setValue(account.firstName)
            firstInitial = account.firstName
        }
        if (account.lastName != null) {
            last.setValue(account.lastName)
            lastInitial = account.lastName
        }
        if (account.billingPhoneNumber != null) {
            phoneNumber.setValue(account.billingPhoneNumber)
            phoneNumberInitial = account.billingPhoneNumber
        }
    }

    /**
     * Resets every field to "" rather than null. This matters to validateEditScreen: a non-null
     * expDate triggers expiration validation, and a non-null securityCode forces CVV validation.
     * The country goes back to "US", and the dialog, refresh and dismiss state from BaseViewModel
     * is reset as well.
     */
    fun clearData() {
        cardNumber.setValue("")
        cardNumberError.setValue(false)
        expDate.setValue("")
        expDateError.setValue(false)
        securityCode.setValue("")
        securityCodeError.setValue(false)
        cardNickname.setValue("")
        cardNicknameError.setValue(false)
        first.setValue("")
        firstError.setValue(false)
        last.setValue("")
        lastError.setValue(false)
        address1.setValue("")
        address1Error.setValue(false)
        address2.setValue("")
        address2Error.setValue(false)
        zipCode.setValue("")
        zipCodeError.setValue(false)
        cityName.setValue("")
        cityNameError.setValue(false)
        stateCode.setValue("")
        stateCodeError.setValue(false)
        countryCode.setValue("US")
        phoneNumber.setValue("")
        phoneNumberError.setValue(false)
        isDefaultAccountFlag.setValue(false)
        validationErrors.setValue(emptyList())
        errorDialogEvent.setValue(null)
        _isRefreshing.setValue(false)
        dismissOnAction.setValue(false)
    }

    /**
     * Clears only the error flags and the error list. Field values stay as typed.
     */
    fun clearErrors() {
        validationErrors.setValue(emptyList())
        cardNumberError.setValue(false)
        expDateError.setValue(false)
        securityCodeError.setValue(false)
        cardNicknameError.setValue(false)
        firstError.setValue(false)
        lastError.setValue(false)
        address1Error.setValue(false)
        address2Error.setValue(false)
        zipCodeError.setValue(false)
        cityNameError.setValue(false)
        stateCodeError.setValue(false)
        phoneNumberError.setValue(false)
    }

    /**
     * Removes a stored card by its oneTimeToken with no form validation. Success is read from
     * responseCode rather than responseStatus. On success it refreshes the shared card lists the
     * same way addBankCard does, then calls onDismiss.
     */
    fun deleteCard(account: BankCardAccount, onDismiss: () -> Unit) {
        Log.d("BankCardViewModel", "deleteCard called")
        val deleteCardRequest= PopsRemoveCardRequest().apply {
            oneTimeToken=account.oneTimeToken
            sessionID=transRefId
        }
        viewModelScope.launch {
            try {
                _isRefreshing.setValue(true)
                val result = bankCardRepository.deleteBankCardAsync(deleteCardRequest, systemId).await()
                if(result.responseCode==1000){
                    val sortedGiftCards = result.giftCards?.toList()?.sortGiftCardsSpecial() ?: emptyList()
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
                _isRefreshing.setValue(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.setValue(false)
                cardMgmtViewModel._isSessionExpired.setValue(true)
                _isSessionExpired.setValue(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "deleteCard - Error deleting bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "deleteCard - Error deleting bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            }
        }
    }

    /**
     * Tells the caller that the service did not take the payment, with its error. A type that does
     * not name an ErrorType constant leaves the response's default error type in place.
     */
    private fun reportUnpaid(result: PopsSaveTenderResponse) {
        PaymentContext.getInstance().onCheckoutFinished(IntentToPayResponse().apply {
            success = false
            transactionReferenceId = result.transactionReferenceId
            // The service's error type is matched against ErrorType constant names exactly. A
            // value such as "X" that matches a constant selects it. No match, or a null type,
            // keeps the default that IntentToPayResponse already holds.
            errorType = ErrorType.values().firstOrNull { it.name == result.responseError.type } ?: errorType
            message = result.responseError.message
        })
    }

    /**
     * Pays with a stored card after re-entering the security code. Any non-success response is
     * reported to the caller as an unsuccessful IntentToPayResponse.
     */
    fun revalidateAndPayBankCard(validateAndPayRequest: ValidateAndPayRequest, account: BankCardAccount, navController: NavController, onDismiss: () -> Unit) {
        Log.d("BankCardViewModel", "revalidateAndPayBankCard called")
        val popsSaveTenderRequest= validateRevalidateToPayScreen(account,validateAndPayRequest)
        // The request is sent only when validation passed and the caller supplied a transaction
        // reference. Otherwise the generic error dialog is shown and nothing is sent.
        if(popsSaveTenderRequest!=null && validateAndPayRequest.transactionReferenceId!=null){
            viewModelScope.launch {
                try {
                    _isRefreshing.setValue(true)
                    val result = bankCardRepository.saveTenderAsync(popsSaveTenderRequest, systemId).await()
                    if(result.responseStatus==1000){
                        // On success the response is kept in intentToPayResponse and the screen is
                        // dismissed. Nothing is reported to PaymentContext here.
                        intentToPayResponse = result
                        onDismiss()
                    }
                    else {
                        reportUnpaid(result)
                    }
                    _isRefreshing.setValue(false)
                } catch (ex: SessionExpiredException) {
                    _isRefreshing.setValue(false)
                    cardMgmtViewModel._isSessionExpired.setValue(true)
                    _isSessionExpired.setValue(true)
                    showDialogAndDismissScreen(
                        title = R.string.POPS_Error_session_timeout_title,
                        message = R.string.POPS_Error_session_timeout_message
                    )
                } catch (ex: IOException) {
                    _isRefreshing.setValue(false)
                    Log.e("BankCardViewModel", "revalidateAndPayBankCard - Error updating bank card", ex)
                    showDialogAndDismissScreen(
                            title = R.string.pops_error_title,
                            message = R.string.pops_error_message
                    )
                } catch (ex: Exception) {
                    _isRefreshing.setValue(false)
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
    fun revalidateBankCard(account: BankCardAccount, navController: NavController, onDismiss: () -> Unit) {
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
                _isRefreshing.setValue(true)
                // The revalidation call, built from the stored account plus the re-entered
                // expiration date and CVV.
                val result = bankCardRepository.updateRevalidateBankCardAsync(popsUpdateCardRequest, systemId).await()
                if(result.responseCode==1000){
                    val sortedGiftCards = result.giftCards?.toList()?.sortGiftCardsSpecial() ?: emptyList()
                    cardMgmtViewModel.updateGiftCards(sortedGiftCards)
                    val sortedBankCards = result.bankCards?.sortedBy { it.defaultAccountFlag != true } ?: emptyList()
                    cardMgmtViewModel.updateBankCards(sortedBankCards)
                    cardMgmtViewModel.setValues()
                    // This branch reads the completion flag from cardMgmtViewModel, while
                    // addBankCard and updateBankCard read this view model's own
                    // _doCompleteOnCallback.
                    if (cardMgmtViewModel._doCompleteOnCallback.value == true) {
                        // A create-card style response with status 1000 is assembled from the
                        // returned lists, with missing lists replaced by empty arrays, so
                        // PaymentContext receives the same callback as for a new card.
                        val intent = PopsCreateCardResponse().apply {
                            responseStatus=1000
                            bankCards=result.bankCards ?: emptyArray()
                            giftCards=result.giftCards?: emptyArray()
                        }
                        PaymentContext.getInstance().onCardCreated(intent)
                        _PelvenoPayfinishActivity.setValue(true)
                    }
                    onDismiss()
                }
                else {
                    Log.d("BankCardViewModel", "revalidateBankCard - Error updating bank card")
                    if(cardMgmtViewModel.respondToWalletAction.value ==true || cardMgmtViewModel.isPelvenoPay.value ==true){
                        Log.d("BankCardViewModel", "revalidateBankCard - Error updating bank card - from pelveno pay")
                        onDismiss()
                        // The account is stored on the shared view model before the edit activity
                        // starts, and the activity also receives it as JSON below.
                        cardMgmtViewModel._selectedBankCardAccount.setValue(account)
                        val context = cardMgmtViewModel.getApplication<Application>().applicationContext
                        // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from
                        // the application context, not from an activity. The extras pass the card
                        // token, the edit UI code, the session and system ids, and a flag marking
                        // the return target.
                        val intent = Intent(context, PelvenoPayEditCardActivity::class.java).apply {
                            putExtra("cardReferenceId", account.oneTimeToken)
                            putExtra("UI-Code", UiType.EditCard.ordinal)
                            putExtra("SessionId",  transRefId)
                            putExtra("returnToPelvenoPay",true)
                            putExtra("systemid", systemId)
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        // The edit activity gets a card-list response that contains only this one
                        // account, serialised with Gson.
                        val getCardsResponse = PopsGetCardsResponse().apply {
                            this.bankCards = listOf(account)
                        }
                        val cardsJson =  Gson().toJson(getCardsResponse)
                        intent.putExtra("getCardsResponse", cardsJson)
                        context.startActivity(intent)
                    }
                    else{
                        Log.d("BankCardViewModel", "revalidateBankCard - Error updating bank card - from card mgmt")
                        // In the card-management flow, the edit screen is reached by a route that
                        // ends in the card's oneTimeToken.
                        navController.navigate("BankCardEditScreen/"+account.oneTimeToken)
                    }

                }
                _isRefreshing.setValue(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.setValue(false)
                cardMgmtViewModel._isSessionExpired.setValue(true)
                _isSessionExpired.setValue(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "revalidateBankCard - Error IO updating bank card", ex)
                showDialogAndDismissScreen(R.string.pops_error_title, R.string.pops_error_message)
            } catch (ex: Exception) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "revalidateBankCard - Error E updating bank card", ex)
                showDialogAndDismissScreen(R.string.pops_error_title, R.string.pops_error_message)
            }
        }
    }

    /**
     * Saves edits to a stored card from the card-management edit screen. On status 1000 it
     * refreshes the shared lists, optionally reports through PaymentContext and dismisses. A
     * service error shows the server's title and message from the result's error field.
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
                _isRefreshing.setValue(true)
                val result = bankCardRepository.updateBankCardAsync(bankCard, systemId).await()
                if(result.responseCode==1000){
                    val sortedGiftCards = result.giftCards?.toList()?.sortGiftCardsSpecial() ?: emptyList()
                    cardMgmtViewModel.updateGiftCards(sortedGiftCards)
                    val sortedBankCards = result.bankCards?.sortedBy { it.defaultAccountFlag != true } ?: emptyList()
                    cardMgmtViewModel.updateBankCards(sortedBankCards)
                    cardMgmtViewModel.setValues()
                    // When completion on callback is set, the refreshed lists are wrapped as a
                    // create-card response with status 1000, and missing lists become empty
                    // arrays.
                    if (_doCompleteOnCallback.value == true) {
                        val PopsCreateCardResponse= PopsCreateCardResponse().apply {
                            this.responseStatus=1000
                            this.bankCards=result.bankCards ?: emptyArray()
                            this.giftCards=result.giftCards?: emptyArray()
                        }
                        PaymentContext.getInstance().onCardCreated(PopsCreateCardResponse)
                        _PelvenoPayfinishActivity.setValue(true)
                    }
                    onDismiss()
                }
                else {
                    showDialogWithAPIString(
                        title = result.error.uiTitle,
                        message = result.error.uiMessage
                    )
                }
                _isRefreshing.setValue(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.setValue(false)
                cardMgmtViewModel._isSessionExpired.setValue(true)
                _isSessionExpired.setValue(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "updateBankCard - Error updating bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "updateBankCard - Error updating bank card", ex)
                showDialog(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            }
        }
    }

    /**
     * The checkout counterpart of updateBankCard. The request comes from
     * validateEditCheckoutScreen, and the response is handled exactly as in addBankCardCheckout,
     * including reportUnpaid for a non-1000 status and dismissing the screen on exceptions.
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
                _isRefreshing.setValue(true)
                val result = bankCardRepository.saveBankCardCheckoutAsync(tenderRequest, systemId).await()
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
                    _PelvenoPayfinishActivity.setValue(true)
                    onDismiss()
                }
                else {
                    reportUnpaid(result)
                }
                _isRefreshing.setValue(false)
            } catch (ex: SessionExpiredException) {
                _isRefreshing.setValue(false)
                cardMgmtViewModel._isSessionExpired.setValue(true)
                _isSessionExpired.setValue(true)
                showDialogAndDismissScreen(
                    title = R.string.POPS_Error_session_timeout_title,
                    message = R.string.POPS_Error_session_timeout_message
                )
            } catch (ex: IOException) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "addBankCardCheckout - Error adding bank card and checking out", ex)
                showDialogAndDismissScreen(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            } catch (ex: Exception) {
                _isRefreshing.setValue(false)
                Log.e("BankCardViewModel", "addBankCardCheckout - adding bank card and checking out", ex)
                showDialogAndDismissScreen(
                        title = R.string.pops_error_title,
                        message = R.string.pops_error_message
                )
            }
        }

    }

    /**
     * Each field validator follows the same pattern. It sets the field's error flag, then adds a
     * keyed entry to the shared error list or removes it. The key text must be the same in the add
     * and remove calls, or a stale entry would stay in the list. A null field is checked as "".
     */
    fun validateAddress1(): Boolean {
        val address1Address1Valid = CardValidator.isValidAddressLine(address1.value ?: "")
        address1Error.setValue(!address1Address1Valid)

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

    fun validateAddress2(): Boolean {
        if (!address2.value.isNullOrBlank()) {
            val address2AddressValid = CardValidator.isValidOptionalAddressLine(address2.value ?: "")
            address2Error.setValue(!address2AddressValid)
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
        // The nickname is passed as is, null included. Whether null passes is left to
        // CardValidator.
        val cardNicknameValid = CardValidator.hasAtMostFourDigits(cardNickname.value)
        cardNicknameError.setValue(!cardNicknameValid)
        if (cardNicknameValid) {
            removeErrorIfExists("Card Nickname")
            return true
        } else {
            addErrorIfNotExists("Card Nickname", R.string.pops_card_nickname_error,3)
            return false;
        }
    }

    fun validateCardNumber(): Boolean {
        // Spaces are stripped, and the number is checked against the card prefixes configured in
        // PaymentContext. An entry such as "4111 1111 1111 1111" is tested as "4111111111111111".
        val cardNumberValid =
            CardValidator.isValidCardNumberForSchemas(cardNumber.value?.replace("\\s".toRegex(), ""), PaymentContext
                .getInstance().cardPrefixes)
        cardNumberError.setValue(!cardNumberValid)
        if (cardNumberValid) {
            removeErrorIfExists("Card Number")
            return true
        } else {
            addErrorIfNotExists("Card Number", R.string.pops_card_number_error,0)
            return false;
        }
    }

    fun validateCity(): Boolean {
        val cityNameValid = CardValidator.isValidCity(cityName.value ?: "")
        cityNameError.setValue(!cityNameValid)
        if (cityNameValid) {
            removeErrorIfExists("City")
            return true
        } else {
            addErrorIfNotExists("City", R.string.pops_city_error,8)
            return false;
        }
    }

    fun validateExpirationDate(): Boolean {
        // The formatter runs only on a non-null value. A null field reaches isValidExpiryDate as
        // null.
        val expDateValue = CardValidator.isValidExpiryDate(expDate.value?.let { ExpDateFormatter.format(it) })
        expDateError.setValue(!expDateValue)
        if (expDateValue) {
            removeErrorIfExists("Expiration Date")
            return true
        } else {
            addErrorIfNotExists("Expiration Date", R.string.pops_expr_date_error,1)
            return false;
        }
    }

    fun validateFirstName(): Boolean {
        val firstNameValid = CardValidator.isValidName(first.value ?: "")
        firstError.setValue(!firstNameValid)
        if (firstNameValid) {
            removeErrorIfExists("First Name")
            return true
        } else {
            addErrorIfNotExists("First Name", R.string.pops_first_name_error,4)
            return false;
        }
    }

    fun validateLastName(): Boolean {
        val lastNameValid = CardValidator.isValidName(last.value ?: "")
        lastError.setValue(!lastNameValid)
        if (lastNameValid) {
            removeErrorIfExists("Last Name")
            return true
        } else {
            addErrorIfNotExists("Last Name", R.string.pops_last_name_error,5)
            return false;
        }
    }

    fun validatePhoneNumber(): Boolean {
        // Whitespace, parentheses and hyphens are removed before validation. For example, "(555)
        // 123-4567" becomes "5551234567", and a null field becomes "".
        val cleanedPhone = phoneNumber.value?.replace(Regex("[\\s)(-]"), "") ?: ""
        val phoneNumberValid = CardValidator.isValidPhoneNumber(cleanedPhone)
        phoneNumberError.setValue(!phoneNumberValid)
        if (phoneNumberValid) {
            removeErrorIfExists("Phone Number")
            return true
        } else {
            addErrorIfNotExists("Phone Number",R.string.pops_billing_phone_number_error,12)
            return false;
        }
    }

    fun validateSecurityCode(): Boolean {
        val securityCodeValid = CardValidator.isValidCvv( securityCode.value)
        securityCodeError.setValue(!securityCodeValid)
        if (securityCodeValid) {
            removeErrorIfExists("Security Code")
            return true
        } else {
            addErrorIfNotExists("Security Code",R.string.pops_security_code_error,2)
            return false;
        }
    }

    fun validateStateCode(): Boolean {
        // A null or blank state fails before the country-specific check and uses the same key and
        // message, so both failures look the same to the user.
        if (stateCode.value.isNullOrBlank()) { // Check for null or empty/whitespace
            stateCodeError.setValue(true)
            addErrorIfNotExists("State Code", R.string.pops_state_error, 9)
            return false
        }

        // The state is checked against the selected country. toString() on a null country gives
        // the text "null".
        val stateValid = CardValidator.isValidState(stateCode.value.toString(), countryCode.value.toString())
        stateCodeError.setValue(!stateValid)

        return if (stateValid) {
            removeErrorIfExists("State Code")
            true
        } else {
            addErrorIfNotExists("State Code", R.string.pops_state_error, 9)
            false
        }
    }

    fun validateZipCode(): Boolean {
        // Both values may be null. The postal code is checked against the selected country's
        // rules.
        val zipCodeValid= CardValidator.isValidPostalCode(zipCode.value,countryCode.value)
        zipCodeError.setValue(!zipCodeValid)
        if (zipCodeValid) {
            removeErrorIfExists("Zip Code")
            // The lookup runs only after the code passed validation, when PaymentContext enables
            // auto-population and the country is "US". "== true" treats a null setting as
            // disabled.
            if(PaymentContext.getInstance().zipAutoPopulateEnabled==true && countryCode.value=="US") {
                // Look up the ZIP code off the main thread, then apply the result on the main thread
                viewModelScope.launch(Dispatchers.IO) {
                    // Only the first five characters are looked up, so "12345-6789" is sent as
                    // "12345".
                    val zipPrefix = zipCode.value?.take(5)
                    val result = zipPrefix?.let { cardMgmtViewModel.getZipCodeData(it) }
                    if (result == null) {
                        Log.d("ZipCodeData", "Result: null")
                        withContext(Dispatchers.Main) {
                            // With no lookup result, the defaults are applied on the main thread,
                            // because LiveData setValue may only be called there.
                            applyZipCodeDefaults(this@BankCardViewModel)
                        }
                    } else {
                        Log.d(
                            "ZipCodeData",
                            "Result:${result.city},${result.state}"
                        )
                        withContext(Dispatchers.Main) {
                            applyZipCodeResult(this@BankCardViewModel, result)
                        }
                    }
                }
            }
            // Returns before the background lookup finishes, so the city and state it fills in
            // arrive later, after this validation pass.
            return true
        } else {
            addErrorIfNotExists("Zip Code",R.string.pops_zip_code_error,10)
            return false;
        }
    }
}

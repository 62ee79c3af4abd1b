/*
 * Runs card and checkout flows against the payments SDK and the order API, reporting progress
 * through loadingLiveData and the outcome through caller callbacks. Each SDK call first gets a
 * session from createSessionAsync, which reuses the cached session until it expires, and turns the
 * SDK's callback into a coroutine result. The longest checkout goes through cart update, finalize,
 * payment intent, authorize and, when nothing remains due, confirm. Any failed step ends in
 * reportError, which rolls the cart back and stores a step-prefixed code in errorCode.
 * initMutableLiveData must run before any flow, because the LiveData fields are lateinit.
 */
package com.pelveno.internal.internal

import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.pelveno.OnlinePayments.PelvenoPayments
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.IntentToPayRequest
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.MetaCardData
import com.pelveno.OnlinePayments.models.SessionRequest
import com.pelveno.OnlinePayments.models.SessionResponse
import com.pelveno.pharmacyonline.PelvenoRxApplication
import com.pelveno.pharmacyonline.data.model.IFacadeResponseModel
import com.pelveno.pharmacyonline.data.model.order.AuthorizeRequest
import com.pelveno.pharmacyonline.data.model.order.CartModel
import com.pelveno.pharmacyonline.data.model.order.ConfirmOrderModel
import com.pelveno.pharmacyonline.data.model.order.FinalizeRequestModel
import com.pelveno.pharmacyonline.data.model.order.ItemCatalogModel
import com.pelveno.pharmacyonline.data.model.order.ItemLocatorModel
import com.pelveno.pharmacyonline.data.model.order.OrderListModel
import com.pelveno.pharmacyonline.data.model.order.PopsResponseModel
import com.pelveno.pharmacyonline.data.model.order.StoreOrderModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref

/**
 * Subclasses supply the dependencies, and sessionManager and getRemoteConfigValueUseCase go only
 * to BaseAuthViewModel. When paymentNotificationService is null, the post-payment notification
 * step does nothing.
 */
abstract class PaymentViewModel(
    sessionManager: SessionManager,
    private val deviceService: DeviceService,
    private val orderApi: OrderApi,
    private val envSettings: ServerEnvironmentConfig,
    getRemoteConfigValueUseCase: GetRemoteConfigValueUseCase,
    private val paymentNotificationService: PaymentNotificationService? = null
) : BaseAuthViewModel(sessionManager, getRemoteConfigValueUseCase) {
    
    /**
     * Cached payments session, read by createSessionAsync and replaced through setSession. It is
     * reused while its sessionExpiration is later than the current time.
     */
    private var session: SessionResponse? = null
    /**
     * Code of the most recent failed flow, set by reportError: a step letter followed by the
     * response status. For example, a null authorize response gives Anull, and a missing intent
     * gives P failed to create intent. A successful flow does not reset it.
     */
    var errorCode: String = ""

    /**
     * Progress for the card and checkout flows. Values are posted from coroutines, and postValue
     * delivers them on the main thread. It is created in initMutableLiveData, and reading it
     * before that throws.
     */
    lateinit var loadingLiveData: MutableLiveData<LoadingState>

    /**
     * Only rollBackCart posts to it, so its states never mix with checkout progress.
     */
    lateinit var rollBackLoadingLiveData: MutableLiveData<LoadingState>

    /**
     * Returns null when the call gives no response or throws, and the exception is recorded. A
     * non-OK response is returned as it is after the cart is rolled back, so the caller can still
     * read its status.
     */
    private suspend fun authorizeOrder(brandId: Int, state: String): IFacadeResponseModel<StoreOrderModel>? {
        return try {
            val response = handleHttpExceptionOrReturnResult {
                orderApi.authorizePayment(AuthorizeRequest(brandId, state))
            } ?: return null

            val status = ResponseStatus.fromValue(response.responseStatus)
            if (status == ResponseStatus.OK) {
                response
            } else {
                // Cleanup if authorization failed
                handleHttpExceptionOrReturnResult { orderApi.rollBackCart() }
                response
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    /**
     * Confirms the order with an APPROVED result built from the authorization state. Like
     * authorizeOrder, it rolls the cart back on a non-OK status and returns null only for a
     * missing response or an exception.
     */
    private suspend fun confirmPopsPayment(brandId: Int, state: String): IFacadeResponseModel<OrderListModel>? =
        try {
            // Callers pass the order ID as brandId, and it goes into the model as text. The same
            // state string goes into both the result model and the confirm request.
            val popsResponse = PopsResponseModel(state, brandId.toString(), "APPROVED")

            val response = handleHttpExceptionOrReturnResult {
                orderApi.confirmOrder(ConfirmOrderModel(popsResponse, state, 1))
            } ?: return null

            val status = ResponseStatus.fromValue(response.responseStatus)
            if (status == ResponseStatus.OK) {
                response
            } else {
                // Cleanup if payment failed
                handleHttpExceptionOrReturnResult { orderApi.rollBackCart() }
                response
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }

    /**
     * Shows the SDK validation prompt for the card and passes the resulting card list to callback.
     * The callback gets null when no session or result was obtained, or when the call threw.
     */
    fun validateSelectedPaymentCard(
        currentCreditCard: MetaCardData,
        callback: (List<MetaCardData>?) -> Unit
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)
            
            try {
                val cardListResponse = withContext(Dispatchers.IO) {
                    validateCard(currentCreditCard)
                }
                
                // A null result posts ERROR, but the finally block still runs after return@launch,
                // so LOADED is posted after it.
                if (cardListResponse == null) {
                    FirebaseCrashlytics.getInstance().log("validateCard() returned null - likely sessionID was empty or validation failed")
                    callback(null)
                    loadingLiveData.postValue(LoadingState.ERROR)
                    return@launch
                }
                
                callback(cardListResponse.cards)
            } catch (e: Exception) {
                FirebaseCrashlytics.getInstance().recordException(e)
                callback(null)
            } finally {
                loadingLiveData.postValue(LoadingState.LOADED)
            }
        }
    }

    /**
     * Gets a session, builds the intent request from the card and the prefixed order number, and
     * waits for the SDK result. The session ID is also sent as the transaction reference. Returns
     * null when there is no usable session ID.
     */
    private suspend fun createPaymentIntent(creditCard: MetaCardData, orderId: Int): IntentToPayResponse? {
        val session = createSessionAsync()

        val sessionId = session?.sessionID
        if (sessionId == null || sessionId.isEmpty()) {
            FirebaseCrashlytics.getInstance()
                .log("Session creation failed in paymentIntent. sessionID is empty")
            return null
        }

        val intentToPayRequest = IntentToPayRequest().apply {
            this.orderId = envSettings.orderPrefix + orderId
            transactionReferenceId = session?.sessionID
            cardReferenceId = creditCard.cardReferenceId
            systemId = "YOUR_SYSTEM_ID"
            brandType = creditCard.brand
            setAsDefaultFlag = false
        }

        // The continuation is resumed with an untyped value. The cast accepts null but throws
        // ClassCastException for a non-null value of another type.
        return suspendCoroutine<Any?> { continuation ->
            PelvenoPayments.saveIntentToPay(intentToPayRequest, IntentToPayResumeCallback(continuation))
        } as IntentToPayResponse?
    }

    /**
     * Opens the SDK edit screen for the card and returns the updated card list. Returns null when
     * there is no usable session ID.
     */
    private suspend fun updateCard(creditCard: MetaCardData): CardListResponse? {
        val session = createSessionAsync()

        val sessionId = session?.sessionID
        if (sessionId == null || sessionId.isEmpty()) {
            FirebaseCrashlytics.getInstance()
                .log("Session creation failed in updateCard(). sessionID is empty")
            return null
        }

        return suspendCoroutine<Any?> { continuation ->
            // The edit card screen may report more than once; only the first result is delivered
            val resumed = Ref.BooleanRef()
            PelvenoPayments.displayEditCard(
                session?.sessionID ?: "",
                creditCard.cardReferenceId,
                "YOUR_SYSTEM_ID",
                OnceCardListCallback(resumed, continuation)
            )
        } as CardListResponse?
    }

    /**
     * Uses the same session guard as updateCard. The validation prompt takes the system ID before
     * the card reference, which is the reverse of displayEditCard.
     */
    private suspend fun validateCard(creditCard: MetaCardData): CardListResponse? {
        val session = createSessionAsync()

        val sessionId = session?.sessionID
        if (sessionId == null || sessionId.isEmpty()) {
            FirebaseCrashlytics.getInstance()
                .log("Session creation failed in validateCard(). sessionID is empty")
            return null
        }

        return suspendCoroutine<Any?> { continuation ->
            PelvenoPayments.displayValidationPrompt(
                session?.sessionID ?: "",
                "YOUR_SYSTEM_ID",
                creditCard.cardReferenceId,
                CardListResumeCallback(continuation)
            )
        } as CardListResponse?
    }

    /**
     * Follows the same rules as authorizeOrder. It returns null for a missing response or an
     * exception, and otherwise returns the response, after rolling the cart back when the status
     * is not OK.
     */
    private suspend fun finalizeOrder(data: FinalizeRequestModel): IFacadeResponseModel<OrderListModel>? {
        return try {
            val response = handleHttpExceptionOrReturnResult { orderApi.finalizeOrder(data) }

            if (response == null) {
                return null
            }

            when (ResponseStatus.fromValue(response.responseStatus)) {
                ResponseStatus.OK -> {
                    response
                }

                else -> {
                    // Cleanup if order finalization failed
                    handleHttpExceptionOrReturnResult { orderApi.rollBackCart() }
                    response
                }
            }
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            null
        }
    }

    /**
     * Common failure exit of the checkout flows: it rolls the cart back, reports null, then stores
     * the code and posts ERROR. The callback runs before errorCode is assigned, so reading
     * errorCode inside the callback gives the previous value.
     */
    private suspend fun reportError(callback: (OrderListModel?) -> Unit, code: String) {
        handleHttpExceptionOrReturnResult { orderApi.rollBackCart() }
        callback(null)
        errorCode = code
        loadingLiveData.postValue(LoadingState.ERROR)
    }

    /**
     * Pays an existing order by card: creates a payment intent, authorizes it, and confirms only
     * when nothing remains due. callback gets the confirmed order, or null on failure. When an
     * amount is still due, callbackPartial gets the authorized store order and callback is not
     * called.
     */
    fun authorizeAndConfirmPayment(
        card: MetaCardData,
        orderId: Int,
        callback: (OrderListModel?) -> Unit,
        callbackPartial: (StoreOrderModel) -> Unit
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)

            val paymentToken = withContext(Dispatchers.IO) {
                createPaymentIntent(card, orderId)
            }

            if (paymentToken == null) {
                reportError(callback, "P failed to create intent")
                return@launch
            }

            val authorizeResponse = withContext(Dispatchers.IO) {
                // The intent's transactionReferenceId is the state that both authorize and confirm
                // receive.
                authorizeOrder(orderId, paymentToken.transactionReferenceId)
            }

            // A non-OK response was already rolled back inside authorizeOrder, so reportError
            // sends a second rollback.
            if (authorizeResponse == null || ResponseStatus.fromValue(authorizeResponse.responseStatus) != ResponseStatus.OK) {
                reportError(callback, "A${authorizeResponse?.responseStatus ?: "null"}")
                return@launch
            }

            // A remaining balance ends the flow without confirming. For example, amountDue 12.5
            // goes to callbackPartial and LOADED, while 0.0 goes on to confirmPopsPayment.
            if (authorizeResponse.model.amountDue > 0.0) {
                callbackPartial(authorizeResponse.model)
                loadingLiveData.postValue(LoadingState.LOADED)
                return@launch
            }

            val confirmResponse = withContext(Dispatchers.IO) {
                confirmPopsPayment(orderId, paymentToken.transactionReferenceId)
            }

            if (confirmResponse != null && ResponseStatus.fromValue(confirmResponse.responseStatus) == ResponseStatus.OK) {
                // Fire-and-forget notification
                viewModelScope.launch {
                    // Uses the cart from the confirm response, whereas the update flows pass the
                    // cart from the update response.
                    paymentNotificationService?.scheduleImHereLocalNotification(PelvenoRxApplication.getInstance(), confirmResponse.model.cart, orderId)
                }
                callback(confirmResponse.model)
                loadingLiveData.postValue(LoadingState.LOADED)
            } else {
                reportError(callback, "O${confirmResponse?.responseStatus ?: "null"}")
            }
        }
    }

    /**
     * Checkout without card payment: updates the cart, finalizes with the cart's session ID and
     * the device language, then schedules the notification. LOADED is posted before the callback
     * here, while the failure path calls back first.
     */
    fun updateAndFinalizePayment(
        items: List<ItemLocatorModel>,
        finalizeRequestModel: FinalizeRequestModel,
        callback: (OrderListModel?) -> Unit
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)
            
            val cartResponse = withContext(Dispatchers.IO) {
                updateCartWithRetry(items)
            }
            
            // Null covers a missing response, an exception, or two attempts that were not OK or
            // had failed items.
            if (cartResponse == null || ResponseStatus.fromValue(cartResponse.responseStatus) != ResponseStatus.OK) {
                reportError(callback, "C${cartResponse?.responseStatus ?: "null"}")
                return@launch
            }
            
            val language = deviceService.getLanguage()
            // Language code for the finalize request: es gives 1, and any other value gives 2.
            finalizeRequestModel.language = if (language == "es") 1 else 2
            // The session ID comes from the updated cart, so finalize cannot run until an update
            // has succeeded.
            finalizeRequestModel.sessionId = cartResponse.model.sessionID
            
            val finalizeResponse = withContext(Dispatchers.IO) {
                finalizeOrder(finalizeRequestModel)
            }
            
            // A null finalize response counts as ERROR, so it takes the failure path with code
            // Fnull.
            val responseStatus = finalizeResponse?.let {
                ResponseStatus.fromValue(it.responseStatus)
            } ?: ResponseStatus.ERROR
            
            if (responseStatus != ResponseStatus.OK) {
                reportError(callback, "F${finalizeResponse?.responseStatus ?: "null"}")
                return@launch
            }
            
            // Falls back to 0 when the model or the order list is missing or empty. The
            // notification is still scheduled with that ID.
            val orderId = finalizeResponse?.model
                ?.orders?.firstOrNull()?.orderId ?: 0
            
            // Fire-and-forget notification
            viewModelScope.launch {
                paymentNotificationService?.scheduleImHereLocalNotification(PelvenoRxApplication.getInstance(), cartResponse.model, orderId)
            }
            
            loadingLiveData.postValue(LoadingState.LOADED)
            callback(finalizeResponse?.model)
        }
    }

    /**
     * Works like the overload without a card, but after finalizing it pays the first store order
     * by card. It uses the same intent, authorize and confirm steps as authorizeAndConfirmPayment.
     * Failures after finalize still call reportError, which rolls the cart back.
     */
    fun updateAndFinalizePayment(
        items: List<ItemLocatorModel>,
        finalizeRequestModel: FinalizeRequestModel,
        card: MetaCardData,
        callback: (OrderListModel?) -> Unit,
        callbackPartial: (StoreOrderModel) -> Unit
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)
            
            val cartResponse = withContext(Dispatchers.IO) {
                updateCartWithRetry(items)
            }
            
            if (cartResponse == null || ResponseStatus.fromValue(cartResponse.responseStatus) != ResponseStatus.OK) {
                reportError(callback, "C${cartResponse?.responseStatus ?: "null"}")
                return@launch
            }
            
            val language = deviceService.getLanguage()
            finalizeRequestModel.language = if (language == "es") 1 else 2
            finalizeRequestModel.sessionId = cartResponse.model.sessionID
            
            val finalizeResponse = withContext(Dispatchers.IO) {
                finalizeOrder(finalizeRequestModel)
            }
            
            val responseStatus = finalizeResponse?.let {
                ResponseStatus.fromValue(it.responseStatus)
            } ?: ResponseStatus.ERROR
            
            if (responseStatus != ResponseStatus.OK) {
                reportError(callback, "F${finalizeResponse?.responseStatus ?: "null"}")
                return@launch
            }
            
            // The first store order's ID, or 0 when there is none, is used for the intent,
            // authorize and confirm calls and for the notification.
            val storeOrderId = finalizeResponse?.model
                ?.cart?.storeOrderList?.firstOrNull()?.storeOrderId ?: 0
            
            val paymentToken = withContext(Dispatchers.IO) {
                createPaymentIntent(card, storeOrderId)
            }
            
            if (paymentToken == null) {
                reportError(callback, "P failed to create intent")
                return@launch
            }
            
            val authorizeResponse = withContext(Dispatchers.IO) {
                authorizeOrder(storeOrderId, paymentToken.transactionReferenceId)
            }
            
            if (authorizeResponse == null || ResponseStatus.fromValue(authorizeResponse.responseStatus) != ResponseStatus.OK) {
                reportError(callback, "A${authorizeResponse?.responseStatus ?: "null"}")
                return@launch
            }
            
            // Same partial-payment rule as above: any amount due above 0.0 stops the flow before
            // confirm.
            if (authorizeResponse.model.amountDue > 0.0) {
                callbackPartial(authorizeResponse.model)
                loadingLiveData.postValue(LoadingState.LOADED)
                return@launch
            }
            
            val confirmResponse = withContext(Dispatchers.IO) {
                confirmPopsPayment(storeOrderId, paymentToken.transactionReferenceId)
            }
            
            if (confirmResponse == null || ResponseStatus.fromValue(confirmResponse.responseStatus) != ResponseStatus.OK) {
                reportError(callback, "O${confirmResponse?.responseStatus ?: "null"}")
                return@launch
            }
            
            // Fire-and-forget notification
            viewModelScope.launch {
                paymentNotificationService?.scheduleImHereLocalNotification(PelvenoRxApplication.getInstance(), cartResponse.model, storeOrderId)
            }
            
            callback(confirmResponse.model)
            loadingLiveData.postValue(LoadingState.LOADED)
        }
    }

    /**
     * Returns the cached session without checking its expiry, which only createSessionAsync
     * checks.
     */
    fun getSession(): SessionResponse? = session

    /**
     * Resumes at once with the cached session while it is unexpired. Otherwise it asks the SDK for
     * a new session, and SessionCallback, which receives this view model, resumes the coroutine.
     * On the cached path it resumes only while the continuation is still active.
     */
    private suspend fun createSessionAsync(): SessionResponse? =
        suspendCancellableCoroutine { continuation ->
            val currentSession = getSession()
            
            // Date() is the current time, so a session expiring now or earlier is replaced.
            if (currentSession != null && 
                currentSession.sessionExpiration > Date()) {
                if (continuation.isActive) {
                    continuation.resume(currentSession)
                }
            } else {
                val sessionRequest = SessionRequest().apply {
                    productType = envSettings.paymentProductType
                    systemId = "YOUR_SYSTEM_ID"
                }
                
                PelvenoPayments.createSession(sessionRequest, SessionCallback(continuation, this))
            }
        }

    /**
     * Returns the first OK update that has no failed items. A missing update response returns null
     * at once. After two failed attempts the result is null.
     */
    private suspend fun updateCartWithRetry(items: List<ItemLocatorModel>): IFacadeResponseModel<CartModel>? {
        // Counts finished attempts, and the loop allows two.
        var retry = 0

        try {
            // A failed update is rolled back and tried again; every rollback counts as an attempt
            while (retry < 2) {
                // A null response ends the retries at once, without a rollback.
                val result = handleHttpExceptionOrReturnResult {
                    orderApi.updateCart(items)
                } ?: return null

                val status = ResponseStatus.fromValue(result.responseStatus)
                // An OK status is not enough: any failed item also causes a rollback and a retry.
                // For example, two responses that each have one failed item are rolled back twice,
                // and the method returns null.
                if (status == ResponseStatus.OK && result.model.failedItems.isEmpty()) {
                    return result
                }

                handleHttpExceptionOrReturnResult { orderApi.rollBackCart() }
                retry++
            }
        } catch (e: Exception) {
            // Any exception thrown out of the loop is recorded and gives null.
            FirebaseCrashlytics.getInstance().recordException(e)
            return null
        }

        return null
    }

    /**
     * Fetches the catalog entry for itemId in the device language, with at most two requests. The
     * second result is returned whatever its status, so a caller can receive a non-OK response as
     * well as null.
     */
    suspend fun getItemCatalog(itemId: String?): IFacadeResponseModel<ItemCatalogModel>? {
        var attempt = 0
        try {
            // The cart is rolled back before each request; a failed request is tried once more
            while (true) {
                handleHttpExceptionOrReturnResult { orderApi.rollBackCart() }
                val language = deviceService.getLanguage()
                val result = handleHttpExceptionOrReturnResult {
                    orderApi.getItemCatalog(itemId, language)
                }
                if (result != null && ResponseStatus.fromValue(result.responseStatus) == ResponseStatus.OK) {
                    return result
                }
                // attempt counts failed requests. After the second failure, that request's result
                // is returned, and it may be null.
                if (attempt == 1) {
                    return result
                }
                attempt++
            }
        } catch (e: Exception) {
            // Unlike the other helpers, this method returns null for an exception without
            // recording it.
            return null
        }
    }

    /**
     * Replaces the cached session. Passing null makes the next createSessionAsync call request a
     * new one.
     */
    fun setSession(sessionResponse: SessionResponse?) {
        session = sessionResponse
    }

    /**
     * Must run before any flow or rollBackCart, since they post to these lateinit fields.
     */
    override fun initMutableLiveData() {
        super.initMutableLiveData()

        loadingLiveData = MutableLiveData()
        rollBackLoadingLiveData = MutableLiveData()
    }

    override fun destroyMutableLiveData() {
        super.destroyMutableLiveData()

        // The isInitialized checks let this run even when initMutableLiveData never ran. setValue
        // must be called on the main thread.
        if (::loadingLiveData.isInitialized)
            loadingLiveData.setValue(null)
        if (::rollBackLoadingLiveData.isInitialized)
            rollBackLoadingLiveData.setValue(null)
    }

    /**
     * Rolls the cart back on its own and reports progress only through rollBackLoadingLiveData.
     * The response is ignored, so LOADED is posted whatever the call returns.
     */
    fun rollBackCart() {
        viewModelScope.launch {
            rollBackLoadingLiveData.postValue(LoadingState.LOADING)

            handleHttpExceptionOrReturnResult {
                orderApi.rollBackCart()
            }

            rollBackLoadingLiveData.postValue(LoadingState.LOADED)
        }
    }

    /**
     * Opens the edit screen for an expired card and passes the updated list, or null, to callback.
     * LOADED is posted before the callback in both cases, and no ERROR state is used.
     */
    fun updateExpiredPaymentCard(
        currentCreditCard: MetaCardData,
        callback: (List<MetaCardData>?) -> Unit
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingState.LOADING)

            val cardResponse = withContext(Dispatchers.IO) {
                updateCard(currentCreditCard)
            }

            loadingLiveData.postValue(LoadingState.LOADED)
            if (cardResponse == null) {
                callback(null)
                return@launch
            }

            callback(cardResponse.cards)
        }
    }

    /**
     * Shows the SDK add-card screen and returns the resulting card list, or null when no session
     * ID is available. displayPrimaryCheck is passed to the SDK unchanged.
     */
    suspend fun displayAddCard(displayPrimaryCheck: Boolean): CardListResponse? {
        val response = createSessionAsync()
        
        // The guard reads the stored session field, while the SDK call below uses the ID returned
        // by createSessionAsync.
        val sessionId = session?.sessionID
        if (sessionId.isNullOrEmpty()) {
            FirebaseCrashlytics.getInstance()
                .log("Session creation failed in displayAddCard(). sessionID is empty")
            return null
        }

        return suspendCoroutine<Any?> { continuation ->
            PelvenoPayments.displayAddCard(
                response?.sessionID ?: "",
                "YOUR_SYSTEM_ID",
                displayPrimaryCheck,
                CardsResumeCallback(continuation)
            )
        } as CardListResponse?
    }

    /**
     * Loads the saved cards through the SDK, with the same session guard as displayAddCard. Null
     * means there was no session ID or the SDK result was null.
     */
    suspend fun getCreditCardsAsync(): CardListResponse? {
        val response = createSessionAsync()

        val sessionId = session?.sessionID
        if (sessionId.isNullOrEmpty()) {
            FirebaseCrashlytics.getInstance()
                .log("Session creation failed in getCreditCardsAsync(). sessionID is empty")
            return null
        }

        return suspendCoroutine<Any?> { continuation ->
            PelvenoPayments.getCards(
                response?.sessionID ?: "",
                "YOUR_SYSTEM_ID",
                CardsCompleteCallback(continuation)
            )
        } as CardListResponse?
    }
}

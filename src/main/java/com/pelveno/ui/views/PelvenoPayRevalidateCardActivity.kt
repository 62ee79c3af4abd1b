/*
 * Shows a card revalidation bottom sheet in one of two modes, picked by the "UI-Code" extra:
 * revalidating a stored card, or a CVV prompt during checkout. onCreate first fills a shared
 * CardMgmtViewModel from the intent extras. It then builds a BankCardViewModel from that state and
 * hosts RevalidateCardScreen inside a ModalBottomSheet. Back presses, outside taps and sheet
 * closes set cancel flags or call backNavigation, which report a user cancel to the PaymentContext
 * singleton. In checkout, closing after a gateway reply sets _PelvenoPayfinishActivity instead,
 * and its observer reports the real result. Every path ends in finish().
 */
package com.pelveno.ui.views

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.BackHandler
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.activity.compose.setContent
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Surface
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.pelveno.OnlinePayments.models.CardListResponse
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.UiType
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest
import com.pelveno.core.models.BankCardAccount
import com.pelveno.internal.internal.PaymentContext
import androidx.compose.ui.graphics.Color
import com.pelveno.core.models.ErrorType
import com.pelveno.ui.repository.BankCardRepository
import com.pelveno.ui.screens.RevalidateCardScreen
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardMgmtViewModel
import kotlinx.coroutines.launch

class PelvenoPayRevalidateCardActivity : BaseViewActivity() {
    /**
     * Set in onCreate before any other use; it carries the mode flags and the selected card that
     * the composable, the observers and backNavigation all read.
     */
    lateinit var cardMgmtViewModel: CardMgmtViewModel
    /**
     * Set only in checkout mode; the _PelvenoPayfinishActivity observer reports a checkout result
     * only when this is non-null.
     */
    var validateAndPayRequest: ValidateAndPayRequest? = null

    @OptIn(ExperimentalMaterial3Api::class)
    @SuppressLint("LongLogTag")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = CardMgmtViewModelFactory(application)
        // Obtained through ViewModelProvider with this activity as owner, so the same instance
        // survives configuration changes.
        cardMgmtViewModel = ViewModelProvider(this, factory).get(CardMgmtViewModel::class.java)

        val intent = intent
        val b = intent.extras

        b?.let {
            // getInt returns 0 when "UI-Code" is absent, so a missing code matches whichever
            // UiType has ordinal 0; matching depends on the enum's declaration order.
            when (b.getInt("UI-Code")) {
                UiType.RevalidateCard.ordinal -> {
                    //RevalidateCard: RevalidateCard Logic
                    Log.d("PelvenoPayRevalidateCardActivity", "onCreate RevalidateCard: RevalidateCard Logic")
                    // The SessionId extra becomes the transaction reference id, later passed to
                    // BankCardViewModel.
                    b.getString("SessionId")?.let { gateway ->
                        cardMgmtViewModel._transactionReferenceId.value = gateway
                    }
                    b.getString("systemid")?.let { initial ->
                        cardMgmtViewModel._systemId.value = initial
                    }
                    // A missing Productline is stored as an empty string rather than left unset.
                    val productid = b.getString("Productline") ?: ""
                    cardMgmtViewModel._productId.value = productid
                    // This line and the next read the same "returnActionCallback" extra,
                    // defaulting to false, so in this mode both flags always hold the same value.
                    cardMgmtViewModel._respondToWalletAction.value = this.intent.getBooleanExtra("returnActionCallback", false)
                    cardMgmtViewModel._doCompleteOnCallback.value = this.intent.getBooleanExtra("returnActionCallback", false)
                    // The EC extra is a JSON BankCardAccount; the sheet content below dereferences
                    // the selected card with !!, so this mode relies on the extra being present.
                    b.getString("EC")?.let { string ->
                        val bankcard = Gson().fromJson(string, BankCardAccount::class.java)
                        cardMgmtViewModel._selectedBankCardAccount.value = bankcard
                    }
                }
                UiType.RevalidateCardCheckout.ordinal -> {
                    //RevalidateCardCheckout: Intent to Pay CVV Popup
                    Log.d("PelvenoPayRevalidateCardActivity", "onCreate RevalidateCardCheckout: Intent to Pay CVV Popup")
                    // Gson parses the serialized request from the intent; the card shown in the
                    // sheet is built from its cardData on the next lines.
                    validateAndPayRequest = Gson().fromJson(
                        this.intent.getStringExtra("ValidateAndPayRequest"),
                        ValidateAndPayRequest::class.java
                    )
                    // Marks the checkout flow: the close callback and the finish observer both
                    // branch on this flag.
                    cardMgmtViewModel._isPelvenoPay.value = true
                    cardMgmtViewModel._selectedBankCardAccount.value = BankCardAccount(validateAndPayRequest!!.cardData)
                }
                else -> {
                    //Wrong UI Code
                    Log.d("PelvenoPayRevalidateCardActivity", "onCreate: Wrong UI Code")
                    // In this branch doCompleteOnCallback has not been set from the extras, so it
                    // holds whatever value the ViewModel starts with.
                    if (cardMgmtViewModel.doCompleteOnCallback.value == true) {
                        PaymentContext.getInstance().onManageCardsFinished()
                    }
                    // finish() does not return from onCreate; the code below still builds the
                    // ViewModel and sets content before the activity is torn down.
                    finish()
                }
            }
        } ?: run {
            //no intent extras (or no stored card): finish
            Log.d("PelvenoPayRevalidateCardActivity", "onCreate: no intent extras")
            // Same reporting as the wrong-code branch, used when the intent carries no extras at
            // all.
            if(cardMgmtViewModel.doCompleteOnCallback.value == true) {
                PaymentContext.getInstance().onManageCardsFinished()
            }
            finish()
        }

        // Created directly, not through ViewModelProvider, so each onCreate gets a new instance;
        // ids not set above (for example in checkout mode) are passed as empty strings.
        val viewModel = BankCardViewModel(
            application,
            BankCardRepository(),
            cardMgmtViewModel,
            cardMgmtViewModel.systemId.value ?: "",
            cardMgmtViewModel.transactionReferenceId.value ?: ""
        )

        setContent {
            val navController = rememberNavController()

            // Shared with the dispose and close coroutines, which hide the sheet before finishing.
            val bottomSheetState = rememberModalBottomSheetState()
            val coroutineScope = rememberCoroutineScope()
            com.pelveno.ui.theme.AppTheme() {
                Surface(color = Color.White) {
                    val lifecycleOwner = LocalLifecycleOwner.current
                    val backDispatcher =
                        LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
                    // remember keeps one callback object across recompositions, so the instance
                    // added in the effect below is the one its onDispose removes.
                    val backCallback = remember {
                        object : OnBackPressedCallback(true) {
                            override fun handleOnBackPressed() {
                                Log.d("PelvenoPayRevalidateCardActivity", "onBackPressed: handleOnBackPressed")
                                // Only when doCompleteOnCallback is true does a back press raise
                                // the cancel flag; otherwise the activity just finishes.
                                if (cardMgmtViewModel.doCompleteOnCallback.value == true) {
                                    cardMgmtViewModel._isUserBackedCompleteOnCallbackReady.value = true
                                }
                                finish()
                            }
                        }
                    }

                    // Keyed on the lifecycle owner, so the callback is registered once and the
                    // cleanup runs when the composition leaves or the owner changes.
                    DisposableEffect(key1 = lifecycleOwner) {
                        Log.d("PelvenoPayRevalidateCardActivity", "onBackPressed: onDispose")

                        // Registering with the lifecycle owner lets the dispatcher drop the
                        // callback automatically once that lifecycle is destroyed.
                        backDispatcher?.addCallback(lifecycleOwner, backCallback)

                        // Teardown marks the flow as user-cancelled, pops the nav stack, and
                        // finishes only after the sheet's hide animation has completed in the
                        // coroutine.
                        onDispose {
                            backCallback.remove()
                            cardMgmtViewModel._isUserBackedCompleteOnCallbackReady.value = true
                            navController.popBackStack()
                            coroutineScope.launch {
                                Log.d("PelvenoPayRevalidateCardActivity", "onBackPressed: onDispose: coroutineScope")
                                bottomSheetState.hide()
                                finish()
                            }
                        }
                    }
                    // Handles system back inside Compose by running the same logic as backCallback
                    // and then finishing.
                    BackHandler() {
                        Log.d("PelvenoPayRevalidateCardActivity", "BackHandler")
                        backCallback.handleOnBackPressed()
                        finish()
                    }
                    // onDismissRequest treats a tap outside the sheet as a cancel, reporting it
                    // through backNavigation before finishing.
                    androidx.compose.material3.ModalBottomSheet(
                        onDismissRequest = {
                            // User clicked outside the bottom sheet
                            Log.d("PelvenoPayRevalidateCardActivity", "onDismissRequest - click outside")
                            cardMgmtViewModel._isUserBackedCompleteOnCallbackReady.value = true
                            backNavigation()
                            finish()
                        },
                        sheetState = bottomSheetState,
                        content = {
                            viewModel.autoFillCardDetails(cardMgmtViewModel.selectedBankCardAccount.value!!)
                            RevalidateCardScreen(
                                viewModel = viewModel,
                                navController = navController,
                                cardMgmtViewModel.selectedBankCardAccount.value!!,
                                cardMgmtViewModel.respondToWalletAction.value!!,
                                revalidateAndPayRequest = validateAndPayRequest,
                                {
                                    // In checkout, once a gateway response exists, closing hands
                                    // off to the _PelvenoPayfinishActivity observer, which reports
                                    // the real result. Any other close is reported as a user
                                    // cancel.
                                    coroutineScope.launch {
                                        // Runs in a coroutine because bottomSheetState.hide()
                                        // suspends until the sheet is hidden.
                                        Log.d("PelvenoPayRevalidateCardActivity", "onCloseBottomSheet")
                                        if (cardMgmtViewModel.isPelvenoPay.value == true
                                            && viewModel.intentToPayResponse != null) {
                                                viewModel._PelvenoPayfinishActivity.value = true
                                        } else {
                                            // Cancel path: raise the flag, hide the sheet, report
                                            // through backNavigation, then finish.
                                            cardMgmtViewModel._isUserBackedCompleteOnCallbackReady.value = true
                                            bottomSheetState.hide()
                                            backNavigation()
                                            finish()
                                        }
                                    }
                                },
                            )

                        }
                    )
                }
            }
        }
        // Routes a user cancel to the matching PaymentContext callback. The checks use == false,
        // so a null flag never selects the first branch. The manage-cards callback fires only in
        // the Pelveno Pay flow.
        viewModel._isUserBackedCompleteOnCallbackReady.observe(this) {_isUserBackedCompleteOnCallbackReady ->
            if (_isUserBackedCompleteOnCallbackReady) {
                // Each branch below builds a failed response with ErrorType.UserCancel; the card
                // list variant also carries an empty cards list.
                Log.d("PelvenoPayRevalidateCardActivity", "onCreate: isUserBackedCompleteOnCallbackReady")
                // Example: both flags false means a plain checkout, so onCheckoutFinished receives
                // success=false, UserCancel.
                if (cardMgmtViewModel.respondToActivityForResultCardManagement.value == false && cardMgmtViewModel.respondToWalletAction.value == false) {
                    val intentToPayFinishedResponse = IntentToPayResponse()
                    intentToPayFinishedResponse.success = false
                    intentToPayFinishedResponse.errorType = ErrorType.UserCancel
                    PaymentContext.getInstance().onCheckoutFinished(intentToPayFinishedResponse)
                } else if (cardMgmtViewModel.respondToWalletAction.value == true) {
                    val cardListResponse = CardListResponse()
                    cardListResponse.success = false
                    cardListResponse.cards = ArrayList()
                    cardListResponse.errorType = ErrorType.UserCancel
                    PaymentContext.getInstance().onCardListFinished(cardListResponse)
                } else {
                    if (cardMgmtViewModel.isPelvenoPay.value == true) {
                        Log.d("PelvenoPayRevalidateCardActivity", "onCloseBottomSheet: manageCardsFinished")
                        PaymentContext.getInstance().onManageCardsFinished()
                    }
                }
                // Finishes after any branch, including the last one when isPelvenoPay is not true
                // and nothing is reported.
                finish()
            }
        }
        viewModel._PelvenoPayfinishActivity.observe(this) {finishActivity ->
            if (finishActivity) {
                Log.d("PelvenoPayRevalidateCardActivity", "onCreate: _PelvenoPayfinishActivity")
                // Declared var because the success branch replaces it with a response built from
                // the gateway's data.
                var intentToPayFinishedResponse = IntentToPayResponse()
                // Outside checkout mode nothing is reported; the observer only finishes the
                // activity.
                if (cardMgmtViewModel.isPelvenoPay.value == true && validateAndPayRequest != null) {
                    val intentToPayResponse = viewModel.intentToPayResponse
                    // The close callback sets this flag only when a response exists, but the null
                    // case is still reported as a communication failure.
                    if (intentToPayResponse == null) {
                        intentToPayFinishedResponse.success = false
                        intentToPayFinishedResponse.errorType = ErrorType.Communication
                        intentToPayFinishedResponse.message = "Could not communicate with the gateway."
                    } else if (intentToPayResponse.responseStatus == 1000) {
                        // Copies the bank cards, gift cards and transaction reference id from the
                        // gateway reply into the response handed to PaymentContext.
                        intentToPayFinishedResponse = IntentToPayResponse(
                            intentToPayResponse.intents.bankCards,
                            intentToPayResponse.intents.giftCards,
                            intentToPayResponse.transactionReferenceId
                        )
                        intentToPayFinishedResponse.success = true
                    } else {
                        intentToPayFinishedResponse.success = false
                        // An error type string that is not the name of an ErrorType constant
                        // leaves the response's default error type in place.
                        intentToPayFinishedResponse.errorType = ErrorType.values().firstOrNull { it.name == intentToPayResponse.responseError.type }
                            ?: intentToPayFinishedResponse.errorType
                        // The gateway's error message is passed through unchanged.
                        intentToPayFinishedResponse.message = intentToPayResponse.responseError.message
                    }
                    PaymentContext.getInstance().onCheckoutFinished(intentToPayFinishedResponse)
                }
                finish()
            }

        }
    }

    /**
     * Reports a user cancel to PaymentContext, choosing the callback the same way as the
     * _isUserBackedCompleteOnCallbackReady observer. Here, however, the last branch reports
     * manage-cards-finished whether or not isPelvenoPay is set.
     */
    internal fun backNavigation() {
        // Null flag values fail both == checks here, so a null respondToWalletAction falls through
        // to the manage-cards branch.
        if (cardMgmtViewModel.respondToActivityForResultCardManagement.value == false && cardMgmtViewModel.respondToWalletAction.value == false) {
            val intentToPayFinishedResponse = IntentToPayResponse()
            intentToPayFinishedResponse.success = false
            intentToPayFinishedResponse.errorType = ErrorType.UserCancel
            Log.d("PelvenoPayRevalidateCardActivity", "backNavigation: CheckOutFinished: " + intentToPayFinishedResponse.success)
            PaymentContext.getInstance().onCheckoutFinished(intentToPayFinishedResponse)
        } else if (cardMgmtViewModel.respondToWalletAction.value == true) {
            val cardListResponse = CardListResponse()
            cardListResponse.success = false
            cardListResponse.cards = ArrayList()
            cardListResponse.errorType = ErrorType.UserCancel
            // Logging the response relies on CardListResponse's toString.
            Log.d("PelvenoPayRevalidateCardActivity", "backNavigation: manageCardsFinishedWithCardList: $cardListResponse")
            PaymentContext.getInstance().onCardListFinished(cardListResponse)
        } else {
            Log.d("PelvenoPayRevalidateCardActivity", "backNavigation: manageCardsFinished")
            PaymentContext.getInstance().onManageCardsFinished()
        }
        // Dispatches a back press after reporting, so a still-registered backCallback can run its
        // own finishing logic.
        onBackPressedDispatcher.onBackPressed()
    }
}

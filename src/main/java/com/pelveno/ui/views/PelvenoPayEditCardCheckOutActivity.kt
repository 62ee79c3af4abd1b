/*
 * Shows the edit-card screen during checkout for one saved card, picked by a reference id passed
 * in the launch intent. onCreate checks the UI code and copies the intent extras into a
 * CardMgmtViewModel. A lifecycle coroutine then fetches the cards, keeps the one whose
 * oneTimeToken matches, and only afterwards builds the Compose UI. Results go to the
 * PaymentContext singleton: a failed lookup is sent through onCardCreated, while a user back-out
 * is sent through onCheckoutFinished as UserCancel before the activity finishes.
 */
package com.pelveno.ui.views

import android.os.Bundle
import android.util.Log
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.pelveno.OnlinePayments.models.CheckoutRequest
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.UiType
import com.pelveno.core.models.PopsCreateCardResponse
import androidx.compose.material3.MaterialTheme
import com.pelveno.internal.internal.PaymentContext
import androidx.compose.material3.Surface
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import androidx.activity.compose.setContent
import com.pelveno.core.models.ErrorType
import com.pelveno.ui.repository.BankCardRepository
import com.pelveno.ui.repository.CardMgmtRepository
import com.pelveno.ui.screens.BankCardEditCheckoutScreen
import com.pelveno.ui.theme.AppTheme
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardMgmtViewModel

class PelvenoPayEditCardCheckOutActivity : BaseViewActivity() {

    lateinit var  cardMgmtViewModel: CardMgmtViewModel
    lateinit var  checkoutRequest: CheckoutRequest
    private var popsCreateSessionRequest: com.pelveno.core.models.PopsCreateSessionRequest? = null
    /**
     * Starts as an empty default and is replaced only when the lookup finds a match. It is then
     * used to prefill the form and is passed to the screen.
     */
    var bankCardAccount: com.pelveno.core.models.BankCardAccount = com.pelveno.core.models.BankCardAccount()

    /**
     * Fetches cards only when a transaction reference id is set, using an empty system id if none
     * is set. It takes the first card whose oneTimeToken equals cardReferenceId. A missing
     * reference id, a null card list or no match all leave gotCard false and take the failure
     * path.
     */
    private suspend fun populateEditCardByReferenceId(cardReferenceId: String) {
        var gotCard = false

        val repository = CardMgmtRepository()
        // Cards are only fetched when a transaction reference id is known
        cardMgmtViewModel.transactionReferenceId.value?.let {
            // await suspends the coroutine until the repository result arrives, so the main thread
            // is not blocked.
            repository.getCardsAsync(cardMgmtViewModel.systemId.value ?: "", it.toString()).await()
        }?.also {
            it.bankCards?.firstOrNull { card -> card.oneTimeToken == cardReferenceId }?.also { card ->
                bankCardAccount = card
                gotCard = true
            }
        }
        // The failure is reported as a card-creation result with status 0 and error type
        // "Communication", not as a checkout result.
        if (!gotCard) {
            Log.i("PelvenoPayEditCardCheckOutActivity", "GET CARDS Failed")
            var response = PopsCreateCardResponse()
            var error = com.pelveno.core.models.Error()
            error.type = "Communication"
            response.responseError = error
            response.responseStatus = 0
            PaymentContext.getInstance().onCardCreated(response)
            finish()
        }
    }

    /**
     * Must run after the card lookup, so that autoFillCardDetails sees the loaded card rather than
     * the empty default.
     */
    private fun setupUI() {
        var application = application
        var bankCardViewModel = BankCardViewModel(
            application, BankCardRepository(),
            cardMgmtViewModel, cardMgmtViewModel.systemId.value ?: "", cardMgmtViewModel.transactionReferenceId.value ?: ""
        )
        bankCardViewModel.autoFillCardDetails(bankCardAccount)

        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background,
                ) {
                    val navController = rememberNavController()
                    // Runs on every composition of this content. It arms both view models so that
                    // a user back-out is reported as a cancel.
                    cardMgmtViewModel.setDoCompleteOnCallback(true)
                    bankCardViewModel.setDoCompleteOnCallback(true)
                    BankCardEditCheckoutScreen(
                        bankCardViewModel,
                        bankCardAccount,
                        navController, checkoutRequest, cardMgmtViewModel.isAddEnabled.value ?: false
                    )
                }
            }
        }
        // When the view model signals that the user backed out, UserCancel is sent to
        // PaymentContext, but only if the card view model's flag is true. The activity then
        // finishes. A null emission would throw at the !! operator.
        bankCardViewModel._isUserBackedCompleteOnCallbackReady.observe(
            this,
            androidx.lifecycle.Observer<Boolean?> { isUserBackedCompleteOnCallbackReady ->
                if (isUserBackedCompleteOnCallbackReady!!) {
                    if (cardMgmtViewModel.doCompleteOnCallback.value == true) {
                        PaymentContext.getInstance()?.let {
                            var res = IntentToPayResponse()
                            res.success = false
                            res.errorType = ErrorType.UserCancel
                            it.onCheckoutFinished(res)
                        }
                    }
                    finish()
                }
            },
        )
        // This separate signal closes the activity without sending any result.
        bankCardViewModel._PelvenoPayfinishActivity.observe(
            this,
            androidx.lifecycle.Observer<Boolean?> { it -> if (it!!) finish() },
        )

    }

    /**
     * The view model comes from ViewModelProvider, so it is kept across configuration changes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // Initialize CardMgmtViewModel using the factory
        cardMgmtViewModel = ViewModelProvider((this),
            CardMgmtViewModelFactory(application))
            .get(CardMgmtViewModel::class.java)
        val intentExtras = intent.extras
        if (intentExtras != null) {
            // Bundle.getInt returns 0 for a missing key, so an absent UI-Code matches only if
            // EditCardCheckout is ordinal 0.
            if (intentExtras.getInt("UI-Code") == UiType.EditCardCheckout.ordinal) {
                Log.d("PelvenoPayAddCardCheckOutActivity", "onCreate: RevalidateCard Logic")

                // The checkoutRequest extra is required: if it is absent, the !! operator throws.
                checkoutRequest = intent.extras?.getString("checkoutRequest")?.let {
                    Gson().fromJson(
                        it, com.pelveno.OnlinePayments.models.CheckoutRequest::class.java)
                }!!
                popsCreateSessionRequest =intent.extras?.getString("sessionRequest")?.let {
                    Gson().fromJson(
                        it, com.pelveno.core.models.PopsCreateSessionRequest::class.java)}
                // Setting LiveData.value must happen on the main thread, which onCreate runs on.
                intentExtras.getString("cardReferenceId")?.let {
                    cardMgmtViewModel._cardReferenceId.value = it
                }
                intentExtras.getString("SessionId")?.let {
                        cardMgmtViewModel._transactionReferenceId.value = it }
                intentExtras.getString("systemid")?. let {
                    cardMgmtViewModel._systemId.value = it
                }
                // The coroutine is cancelled if the activity is destroyed. Because of the
                // sequential awaits, the UI is built only after the lookup finishes.
                lifecycleScope.launch {
                    var cardId = cardMgmtViewModel.cardReferenceId.value ?: ""
                    populateEditCardByReferenceId(cardId)
                    Log.d(
                        "PelvenoPayAddCardCheckOutActivity",
                        "onCreate: bankCardAccount loaded"
                    )
                    setupUI()
                }
            } else {
                Log.d("PelvenoPayAddCardCheckOutActivity", "onCreate: no intent extras")
                // Any other UI code is treated as a cancel. It is reported only when the
                // completion flag is already true.
                if (cardMgmtViewModel.doCompleteOnCallback.value == true) {
                    PaymentContext.getInstance()?.let {
                        var res = IntentToPayResponse()
                        res.success = false
                        res.errorType = ErrorType.UserCancel
                        it.onCheckoutFinished(res)
                    }
                }
                finish()
            }
        } else {
            // With no extras at all, the same cancel-and-finish path runs.
            Log.d("PelvenoPayAddCardCheckOutActivity", "onCreate: no intent extras")
            if (cardMgmtViewModel.doCompleteOnCallback.value == true) {
                PaymentContext.getInstance()?.let {
                    var res = IntentToPayResponse()
                    res.success = false
                    res.errorType = ErrorType.UserCancel
                    it.onCheckoutFinished(res)
                }
            }
            finish()
        }
    }
}

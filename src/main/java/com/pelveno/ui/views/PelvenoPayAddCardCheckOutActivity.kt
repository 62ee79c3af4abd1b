/*
 * Runs the add-card step of checkout in Compose. It reads JSON-encoded requests and flags from the
 * launching bundle into a CardMgmtViewModel, builds a BankCardViewModel on top of it and shows the
 * checkout navigation graph. A bundle without the AddCardCheckout UI code ends the activity at
 * once. Before that it reports a UserCancel result to PaymentContext if doCompleteOnCallback is
 * true. Two LiveData observers on the bank card view model close the screen later, and one of them
 * reports cancellation the same way.
 */
package com.pelveno.ui.views

import android.os.Bundle
import android.util.Log
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.pelveno.OnlinePayments.models.CheckoutRequest
import com.pelveno.OnlinePayments.models.IntentToPayResponse
import com.pelveno.OnlinePayments.models.UiType
import com.pelveno.OnlinePayments.models.ValidateAndPayRequest
import com.pelveno.core.models.PopsCreateSessionRequest
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.core.models.ErrorType
import com.pelveno.ui.navigation.PelvenoPayBCCheckoutAddNavigation
import com.pelveno.ui.repository.BankCardRepository
import com.pelveno.ui.theme.AppTheme
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardMgmtViewModel

internal class PelvenoPayAddCardCheckOutActivity : BaseViewActivity() {
    private var validateAndPayRequest: ValidateAndPayRequest? = null
    private var popsCreateSessionRequest: PopsCreateSessionRequest? = null
    lateinit var cardMgmtViewModel: CardMgmtViewModel
    lateinit var checkoutRequest: CheckoutRequest
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()
        // The factory is given the application, and ViewModelProvider scopes the view model to
        // this activity, so the same instance is returned after a configuration change.
        val factory = CardMgmtViewModelFactory(
            application
        )
        cardMgmtViewModel =
            ViewModelProvider(this, factory).get(
                CardMgmtViewModel::class.java
            )
        if (intent.extras != null) {
            val bundle = intent.extras
            // Bundle.getInt returns 0 for a missing key. A bundle without "UI-Code" therefore
            // passes this check only when AddCardCheckout is the first constant of UiType.
            val uiCode = bundle!!.getInt("UI-Code")
            if (uiCode == UiType.AddCardCheckout.ordinal) {
                Log.d("PelvenoPayAddCardCheckOutActivity", "onCreate: RevalidateCard Logic")
                // postValue delivers the value on a later main-thread pass. The setValue calls on
                // system id and transaction reference below take effect at once, which the
                // BankCardViewModel construction relies on.
                cardMgmtViewModel._productId.postValue(
                    bundle.getString("Productline") ?: ""
                )
                // The !! turns a missing "checkoutRequest" extra into a NullPointerException, so
                // this extra is required in this branch.
                checkoutRequest =
                    bundle.getString("checkoutRequest")
                        ?.let { Gson().fromJson(it, CheckoutRequest::class.java) }!!
                // Unlike checkoutRequest, a missing "sessionRequest" simply leaves this field
                // null.
                popsCreateSessionRequest =
                    bundle.getString("sessionRequest")?.let {
                        Gson().fromJson(
                            it,
                            PopsCreateSessionRequest::class.java
                        )
                    }
                // Set only when present; otherwise the view model keeps its current value.
                bundle.getString("SessionId")?.let {
                    cardMgmtViewModel._transactionReferenceId.value =
                        it
                }
                bundle.getString("systemid")?.let {
                    cardMgmtViewModel._systemId.value =
                        it
                }
                // Bundle.getBoolean yields false for an absent key, so both flags default to off.
                cardMgmtViewModel._isFirstCard
                    .postValue(bundle.getBoolean("isFirstCard"))
                cardMgmtViewModel._isAddEnabled
                    .postValue(
                        bundle.getBoolean("isAddEnabled")
                    )
            } else {
                Log.d("PelvenoPayAddCardCheckOutActivity", "onCreate: no intent extras")
                // The result is sent to PaymentContext only when a PaymentContext instance exists.
                // It is always a failure with errorType UserCancel.
                if (cardMgmtViewModel.doCompleteOnCallback.value == true) {
                    val paymentContext = PaymentContext.getInstance()
                    if (paymentContext != null) {
                        val intentToPayResponse = IntentToPayResponse()
                        intentToPayResponse.success = false
                        intentToPayResponse.errorType = ErrorType.UserCancel
                        paymentContext.onCheckoutFinished(intentToPayResponse)
                    }
                }
                finish()
            }
        } else {
            Log.d("PelvenoPayAddCardCheckOutActivity", "onCreate: no intent extras")
            if (cardMgmtViewModel.doCompleteOnCallback.value == true) {
                val paymentContext = PaymentContext.getInstance()
                if (paymentContext != null) {
                    val intentToPayResponse = IntentToPayResponse()
                    intentToPayResponse.success = false
                    intentToPayResponse.errorType = ErrorType.UserCancel
                    paymentContext.onCheckoutFinished(intentToPayResponse)
                }
            }
            finish()
        }
        // This view model is created directly, not through ViewModelProvider, so each onCreate
        // makes a new one. The system id and transaction reference are read here, after the
        // synchronous sets above. Either one falls back to an empty string when unset.
        val bankCardViewModel =
            BankCardViewModel(
                application,
                BankCardRepository(),
                cardMgmtViewModel,
                cardMgmtViewModel.systemId.value ?: "",
                cardMgmtViewModel.transactionReferenceId.value ?: ""
            )
        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier
                        .fillMaxSize(),
                    color = MaterialTheme.colorScheme.surface
                ) {
                    // These calls sit inside the composable content, so they run on every
                    // recomposition of this Surface. They switch both view models to report
                    // completion through PaymentContext.
                    cardMgmtViewModel.setDoCompleteOnCallback(true)
                    bankCardViewModel.setDoCompleteOnCallback(true)
                    PelvenoPayBCCheckoutAddNavigation(
                        application,
                        cardMgmtViewModel,
                        bankCardViewModel,
                        checkoutRequest = checkoutRequest
                    )
                }
            }
        }
        // This fires when the bank card view model signals a user back-out. If
        // doCompleteOnCallback is still true, a UserCancel failure is reported before the activity
        // closes.
        bankCardViewModel._isUserBackedCompleteOnCallbackReady.observe(this) {
            if (it == true) {
                if (cardMgmtViewModel.doCompleteOnCallback.value == true) {
                    val paymentContext = PaymentContext.getInstance()
                    if (paymentContext != null) {
                        val intentToPayResponse = IntentToPayResponse()
                        intentToPayResponse.success = false
                        intentToPayResponse.errorType = ErrorType.UserCancel
                        paymentContext.onCheckoutFinished(intentToPayResponse)
                    }
                }
                finish()
            }
        }
        // This path only closes the activity and sends nothing to PaymentContext, so any result
        // must be reported elsewhere.
        bankCardViewModel._PelvenoPayfinishActivity.observe(this) {
            if (it == true) {
                finish()
            }
        }
    }
}

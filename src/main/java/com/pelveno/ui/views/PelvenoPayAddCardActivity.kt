/*
 * Hosts the add-card screen. It reads a session id and a system id from the launching intent into
 * a CardMgmtViewModel, builds a BankCardViewModel from them and renders PelvenoPayBCAddNavigation
 * inside AppTheme. Results go to PaymentContext.onCardCreated, either as the view model's card
 * lists or as a cancel response. The doCompleteOnCallback flag decides whether an early exit
 * reports the card lists, and two LiveData observers close the activity.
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
import com.pelveno.OnlinePayments.models.UiType
import com.pelveno.core.models.Error
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsCreateSessionRequest
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.navigation.PelvenoPayBCAddNavigation
import com.pelveno.ui.repository.BankCardRepository
import com.pelveno.ui.theme.AppTheme
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.CardMgmtViewModel

class PelvenoPayAddCardActivity : BaseViewActivity() {
    private val TAG = "PelvenoPayAddCardActivity"
    private lateinit var viewModel: CardMgmtViewModel
    private lateinit var bundle: PopsCreateSessionRequest

    /**
     * Copies the current bank and gift card lists into a response with status 1000; a null
     * LiveData or a null value yields an empty array.
     */
    private fun getPOPSCreateCardResponse(): PopsCreateCardResponse {
        val popsCreateCardResponse = PopsCreateCardResponse()
        popsCreateCardResponse.responseStatus = 1000
        popsCreateCardResponse.bankCards = viewModel.bankCards?.value?.toTypedArray() ?: emptyArray()
        popsCreateCardResponse.giftCards =
            viewModel.giftCards?.value?.toTypedArray() ?: emptyArray()
        return popsCreateCardResponse
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.hide()

        val factory = CardMgmtViewModelFactory(application)
        viewModel = ViewModelProvider(this, factory).get(CardMgmtViewModel::class.java)

        // True for an AddCard launch that carries a systemid, or for any other UI-Code after
        // reporting and finishing; null extras give false.
        val isInitialized = intent.extras?.let { extras ->
            if (extras.getInt("UI-Code") == UiType.AddCard.ordinal) {
                Log.d(TAG, "onCreate: AddCard Logic")
                extras.getString("SessionId")?.let {
                    viewModel._transactionReferenceId.setValue(it)
                }
                // The let block yields true when systemid is present, so a missing systemid gives
                // false even if SessionId was stored.
                extras.getString("systemid")?.let {
                    viewModel._systemId.setValue(it)
                    true
                } ?: false
            } else {
                Log.d(TAG, "onCreate: no intent extras")
                // Card lists are reported only when this view model's flag is already true.
                if (viewModel.doCompleteOnCallback.value == true)
                    PaymentContext.getInstance()
                        .onCardCreated(getPOPSCreateCardResponse())
                finish()
                true
            }
        } ?: false

        if (!isInitialized) {
            Log.d(TAG, "onCreate: no intent extras")
            if (viewModel.doCompleteOnCallback.value == true)
                PaymentContext.getInstance().onCardCreated(getPOPSCreateCardResponse())
            finish()
        }

        // Missing ids reach BankCardViewModel as empty strings.
        val model = BankCardViewModel(
            application,
            BankCardRepository(),
            viewModel,
            viewModel.systemId.value ?: "",
            viewModel.transactionReferenceId.value ?: ""
        )

        setContent {
            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    // Runs on each composition of the Surface content and marks both view models,
                    // so later exits report results.
                    viewModel.setDoCompleteOnCallback(true)
                    model.setDoCompleteOnCallback(true)
                    PelvenoPayBCAddNavigation(application, model)
                }
            }
        }

        // When the user backs out, this reports status 0 with an error of type UserCancel and then
        // closes.
        model._isUserBackedCompleteOnCallbackReady.observe(this) {
            if (it) {
                val error = Error()
                error.type = "UserCancel"
                val responseCard = PopsCreateCardResponse()
                responseCard.responseStatus = 0
                responseCard.responseError = error
                PaymentContext.getInstance().onCardCreated(responseCard)
                finish()
            }
        }

        // Closes the screen whenever the BankCardViewModel emits true.
        model._PelvenoPayfinishActivity.observe(this) {
            if (it) finish()
        }
    }
}

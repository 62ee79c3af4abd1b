/*
 * Edits one stored bank card. Launch extras fill a card-management view model, and a bank-card
 * view model is built from the system and session ids it then holds. The edit screen is drawn for
 * the bank card whose one-time token matches the passed card reference. Outcomes go back through
 * the shared payment context: a cancel reports a status-0 "UserCancel" error, while a wrong launch
 * code or missing extras reports the current card lists with status 1000 if the completion flag is
 * set, then closes. The extras must be read before the bank-card model is built, since it is given
 * the ids as they stand at that point.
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
import androidx.navigation.compose.rememberNavController
import com.google.gson.Gson
import com.pelveno.OnlinePayments.models.UiType
import com.pelveno.core.models.PopsCreateCardResponse
import com.pelveno.core.models.PopsCreateSessionRequest
import com.pelveno.core.models.PopsGetCardsResponse
import com.pelveno.internal.internal.PaymentContext
import com.pelveno.ui.repository.BankCardRepository
import com.pelveno.ui.screens.BankCardEditScreen
import com.pelveno.ui.theme.AppTheme
import com.pelveno.ui.viewmodels.BankCardViewModel
import com.pelveno.ui.viewmodels.BaseViewModel
import com.pelveno.ui.viewmodels.CardMgmtViewModel

class PelvenoPayEditCardActivity : BaseViewActivity() {

    lateinit var viewModel: CardMgmtViewModel
    /**
     * Taken from the "cardReferenceId" extra and compared with each bank card's oneTimeToken
     * during composition; if it is null or matches no card, nothing is drawn.
     */
    var OTT: String? = null
    private var bundle: PopsCreateSessionRequest? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.hide()

        viewModel = ViewModelProvider(
            this,
            CardMgmtViewModelFactory(this.application)
        ).get(CardMgmtViewModel::class.java)

        intent.extras?.let {

            if(it.getInt("UI-Code") == UiType.EditCard.ordinal) {
                Log.d("PelvenoPayEditCardActivity", "onCreate: AddCard Logic")

                it.getString("cardReferenceId")?.let {
                    OTT = it

                }
                it.getString("SessionId")?.let {
                    viewModel._transactionReferenceId.value = it
                }
                it.getString("systemid")?.let {
                    viewModel._systemId.value = it
                }
                // The extra is a JSON get-cards response; its bank and gift cards seed the view
                // model so the lookup below and the success response can use them.
                it.getString("getCardsResponse")?.let {
                    val response =
                        Gson().fromJson<PopsGetCardsResponse>(
                            it,
                            PopsGetCardsResponse::class.java
                        )
                    viewModel._bankCards.value = response.bankCards
                    viewModel._giftCards.value = response.giftCards

                }

            }else {
                Log.d("PelvenoPayEditCardActivity", "onCreate: no intent extras")
                // finish() only schedules closing, so the rest of onCreate still runs on this
                // path.
                if (viewModel.doCompleteOnCallback.value == true) {
                    PaymentContext.getInstance().onCardCreated(getPOPSCreateCardResponse())
                }
                finish()
            }

        } ?: run {
            Log.d("PelvenoPayEditCardActivity", "onCreate: no intent extras")
            if (viewModel.doCompleteOnCallback.value == true) {
                PaymentContext.getInstance().onCardCreated(getPOPSCreateCardResponse())
            }
            finish()
        }

        // Missing ids become empty strings here.
        val model = BankCardViewModel(
            application, BankCardRepository(), viewModel,
            viewModel.systemId.value ?: "",
            viewModel.transactionReferenceId.value ?: ""
        )

        setContent {
            val navController = rememberNavController()

            AppTheme {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = MaterialTheme.colorScheme.background
                ) {
                    (viewModel as BaseViewModel).setDoCompleteOnCallback(true)
                    model.setDoCompleteOnCallback(true)
                    // Runs on every recomposition. A match autofills the form from that card
                    // before the edit screen shows it.
                    viewModel.bankCards?.value?.find { it.oneTimeToken == OTT }?.let {
                        model.autoFillCardDetails(it)
                        BankCardEditScreen(model, navController, it)
                    }

                }
            }
        }

        // Fires when the bank-card model signals a user back-out.
        model._isUserBackedCompleteOnCallbackReady.observe(this) { isButtonClicked ->
            if (isButtonClicked) {
                // Report the user's cancellation back to the caller.
                val error = com.pelveno.core.models.Error().also {
                    it.type = "UserCancel"
                }
                val response = PopsCreateCardResponse().also {
                    // Status 0 plus the UserCancel error marks a cancel, unlike the status 1000
                    // built in getPOPSCreateCardResponse.
                    it.setResponseStatus(0)
                    it.responseError = error
                }
                PaymentContext.getInstance().onCardCreated(response)
                finish()
            }
        }

        // Closes without reporting anything to the payment context.
        model._PelvenoPayfinishActivity.observe(this) { isButtonClicked ->
            if (isButtonClicked) {
                finish()
            }
        }
    }

    /**
     * Builds the status-1000 result from the view model's current lists. A null list becomes an
     * empty array, so with bank cards present and no gift cards, giftCards is empty rather than
     * null.
     */
    private fun getPOPSCreateCardResponse(): PopsCreateCardResponse {
        // Create a PopsCreateCardResponse object.
        val response = PopsCreateCardResponse()

        // Set the response status.
        response.setResponseStatus(1000)

        // Populate the BankCards array.
        response.bankCards = viewModel.bankCards?.value?.toTypedArray() ?: emptyArray()

        // Populate the GiftCards array.
        response.giftCards = viewModel.giftCards?.value?.toTypedArray() ?: emptyArray()

        return response
    }

}
